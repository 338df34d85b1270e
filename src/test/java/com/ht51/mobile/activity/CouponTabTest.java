/*
 * Robolectric tests of the coupon tab. They cover the list's display style and its saved
 * preference, the arc menu, pull and tab reloads, and links with code 257 that start a separate
 * activity. They also cover sharing to WeChat, using a loopback HttpServer that serves a real PNG
 * and a shadowed package manager with WeChat installed. setUp and tearDown reset the static state
 * of WXAPIFactory, WXEntryActivity and the server. Started activities are only recorded, so the
 * tests build them from the recorded intent.
 */
package com.ht51.mobile.activity;

import static com.ht51.mobile.activity.ForumTest.host;
import static com.ht51.mobile.activity.ForumTest.idle;
import static com.ht51.mobile.activity.ForumTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ht51.mobile.R;
import com.ht51.mobile.view.OnRefreshListener;
import com.ht51.mobile.view.PullToRefreshWebView;
import com.ht51.mobile.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CouponTabTest {
	static final String LIST = "http://m.mall.example/android/2.0.1/coupon.php?def=0";

	ActivityController<HT51MainActivity> controller;
	HT51MainActivity main;
	/**
	 * Static because serveImage is static; tearDown stops it, so no port stays bound into the next
	 * test.
	 */
	static HttpServer server;

	@Before
	public void setUp() {
		HT51MainActivity.initialized = false;
		AppConfig.versionUrl = "http://127.0.0.1:1/";
		// Cleared so that awaitRequest waits for this test's request and not one left over from an
		// earlier test.
		WXAPIFactory.lastRequest = null;
		// Drops any listener an earlier test left on the entry activity.
		WXEntryActivity.setListener(null);
	}

	@After
	public void tearDown() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	CouponActivity open() {
		// setup() runs create, start and resume, so the tab bar exists before the coupon tab is
		// checked.
		controller = Robolectric.buildActivity(HT51MainActivity.class).setup();
		main = controller.get();
		((RadioButton) main.findViewById(R.id.main_tab_coupon)).setChecked(true);
		CouponGroup group = (CouponGroup) main.getLocalActivityManager().getCurrentActivity();
		return (CouponActivity) group.getLocalActivityManager().getCurrentActivity();
	}

	/** Serves a small real PNG at 127.0.0.1 and returns its URL, URL-encoded as the pages pass it. */
	static String serveImage() throws Exception {
		// An 8×8 red bitmap compressed to PNG gives a small but valid image body.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		final byte[] png = out.toByteArray();
		// Port 0 lets the system pick a free port, which getAddress() reads back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/share.png", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.length);
			OutputStream body = exchange.getResponseBody();
			body.write(png);
			body.close();
		});
		server.start();
		return URLEncoder.encode("http://127.0.0.1:" + server.getAddress().getPort() + "/share.png?s=1", "UTF-8");
	}

	static void installWeChat() {
		PackageInfo info = new PackageInfo();
		// Registering the WeChat package lets the share path find it installed;
		// shareWithoutWeChatToasts leaves this out.
		info.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Waits (up to 5 s) for the share request that the download ends in. */
	static SendMessageToWX.Req awaitRequest() throws Exception {
		// 100 rounds of idling plus a 50 ms sleep give at most about 5 s for the download to
		// finish and its result to reach the main looper.
		for (int i = 0; i < 100 && WXAPIFactory.lastRequest == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return (SendMessageToWX.Req) WXAPIFactory.lastRequest;
	}

	static void assertRequest(SendMessageToWX.Req req, String url, int scene) {
		assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("Title", req.message.title);
		assertEquals("Desc", req.message.description);
		// A non-empty thumbnail shows that the served image was downloaded and attached.
		assertTrue(req.message.thumbData.length > 0);
		assertEquals(scene, req.scene);
	}

	/** WeChat's reply: the ERR_OK reply reaches the front page, which runs sendWeixinSuccess. */
	static void replyOk(BaseWebActivity front) {
		// errCode 0 is the success reply, and the entry activity finishes as soon as it has passed
		// the reply on.
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", 0)).setup().get();
		assertTrue(entry.isFinishing());
		// 'cat' and 'p1' are the last two arguments that every share call in these tests passes.
		String last = host(front).loaded.get(host(front).loaded.size() - 1);
		assertEquals("javascript:sendWeixinSuccess('cat','p1');", last);
		assertEquals(front.getString(R.string.weixin_share_success), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The start may be recorded on the page, on its group or on the main activity, so each is
	 * asked in turn; returns null if none started anything.
	 */
	static Intent startedFrom(Activity... activities) {
		for (Activity a : activities) {
			Intent i = shadowOf(a).getNextStartedActivity();
			if (i != null)
				return i;
		}
		return null;
	}

	@Test
	public void couponListLoadsWithItsStyleAndTheStyleButtonFlipsIt() {
		CouponActivity page = open();
		// The first load appends the saved style, which is 0 when nothing has been saved.
		assertEquals(LIST + "&showStyle=0", host(page).loaded.get(0));

		page.findViewById(R.id.top_button_2).performClick();
		// Each flip saves the new style under coupon_show_style and reloads with it, going 0 → 1 →
		// 0.
		assertEquals(1, page.getSharedPreferences("ht51shared", 0).getInt("coupon_show_style", -1));
		assertEquals(LIST + "&showStyle=1", host(page).loaded.get(1));
		page.findViewById(R.id.top_button_2).performClick();
		assertEquals(0, page.getSharedPreferences("ht51shared", 0).getInt("coupon_show_style", -1));
		assertEquals(LIST + "&showStyle=0", host(page).loaded.get(2));
	}

	@Test
	public void savedStyleOneLoadsStyleOne() {
		// commit() writes synchronously, so the activity built next already reads style 1.
		RuntimeEnvironment.getApplication().getSharedPreferences("ht51shared", 0).edit()
				.putInt("coupon_show_style", 1).commit();
		CouponActivity page = open();
		assertEquals(LIST + "&showStyle=1", host(page).loaded.get(0));
	}

	@Test
	public void arcItemsPullAndTabClick() {
		CouponActivity page = open();
		ViewGroup items = (ViewGroup) page.arcMenu.findViewById(R.id.item_layout);
		items.getChildAt(0).performClick();
		// loaded.get(0) is the list url itself, so the item's script is the second entry.
		assertEquals("javascript:goto_top();", host(page).loaded.get(1));
		items.getChildAt(1).performClick();
		assertEquals(1, shadowOf(web(page)).getReloadInvocations());

		((OnRefreshListener) ReflectionHelpers.getField(page.webView, "refreshListener")).onRefresh();
		assertEquals(2, shadowOf(web(page)).getReloadInvocations());

		RadioButton tab = (RadioButton) main.findViewById(R.id.main_tab_coupon);
		// The first click on the tab already shown leaves the count at 2; only the second click
		// reloads.
		tab.performClick();
		assertEquals(2, shadowOf(web(page)).getReloadInvocations());
		tab.performClick();
		assertEquals(3, shadowOf(web(page)).getReloadInvocations());

		// With no active network, the reload item only shows the network toast and the count stays
		// at 3.
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		items.getChildAt(1).performClick();
		assertEquals(3, shadowOf(web(page)).getReloadInvocations());
		assertEquals(page.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void link257OpensOverseasPageOrCouponDetail() {
		CouponActivity page = open();
		new JsBridge(page).jumpCouponPage("http://m.overseas.example/item?id=1", 257, 0);
		idle();
		// The bridge starts the overseas page as a new activity, which Robolectric records but
		// does not launch, so the test builds it from that intent.
		Intent intent = startedFrom(page, page.getParent(), main);
		assertEquals(CouponExtranetInfoActivity.class.getName(), intent.getComponent().getClassName());
		// Pauses the main activity as a new activity would when it comes to the front; resume()
		// below restores it.
		controller.pause();
		CouponExtranetInfoActivity overseas = Robolectric.buildActivity(CouponExtranetInfoActivity.class, intent).setup().get();
		assertEquals("http://m.overseas.example/item?id=1", host(overseas).loaded.get(0));

		// top_button_2 toggles translation: first the redirection url with the page url encoded,
		// then the script that returns to the original.
		overseas.findViewById(R.id.top_button_2).performClick();
		assertEquals("http://m.shop.example/mobile_translate_redirection.php?u=http%3A%2F%2Fm.overseas.example%2Fitem%3Fid%3D1",
				host(overseas).loaded.get(1));
		overseas.findViewById(R.id.top_button_2).performClick();
		assertEquals("javascript:backOriginalUrl();", host(overseas).loaded.get(2));

		shadowOf(web(overseas)).pushEntryToHistory("http://m.overseas.example/item?id=1");
		shadowOf(web(overseas)).pushEntryToHistory("http://m.overseas.example/item?id=2");
		overseas.findViewById(R.id.group3_bottom_button_1).performClick();
		overseas.findViewById(R.id.group3_bottom_button_2).performClick();
		assertEquals(1, shadowOf(web(overseas)).getGoBackInvocations());
		assertEquals(1, shadowOf(web(overseas)).getGoForwardInvocations());
		overseas.findViewById(R.id.top_button_1).performClick();
		assertTrue(overseas.isFinishing());
		controller.resume();

		// The same code 257 with a last argument of 1 opens the coupon detail instead of the
		// overseas page.
		new JsBridge(page).jumpCouponPage("http://m.mall.example/coupon_detail.php?id=7", 257, 1);
		idle();
		intent = startedFrom(page, page.getParent(), main);
		assertEquals(CouponDetailActivity.class.getName(), intent.getComponent().getClassName());
		CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
		assertEquals("http://m.mall.example/coupon_detail.php?id=7", host(detail).loaded.get(0));
		detail.findViewById(R.id.top_button_1).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void shareFromListToTimelineAndReply() throws Exception {
		String img = serveImage();
		installWeChat();
		CouponActivity page = open();
		new JsBridge(page).sendNewsMessageToWeixinFriend("1", "Title", "Desc", img, "http://m.mall.example/c/1", "cat", "p1");
		// A first argument of "1" sends to the timeline; the detail test's "0" sends to a chat.
		assertRequest(awaitRequest(), "http://m.mall.example/c/1", SendMessageToWX.Req.WXSceneTimeline);
		replyOk(page);
	}

	@Test
	public void shareFromDetailToChatAndReply() throws Exception {
		String img = serveImage();
		installWeChat();
		CouponActivity page = open();
		new JsBridge(page).jumpCouponPage("http://m.mall.example/coupon_detail.php?id=7", 257, 1);
		idle();
		controller.pause();
		CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class,
				startedFrom(page, page.getParent(), main)).setup().get();
		new JsBridge(detail).sendNewsMessageToWeixinFriend("0", "Title", "Desc", img, "http://m.mall.example/c/7", "cat", "p1");
		assertRequest(awaitRequest(), "http://m.mall.example/c/7", SendMessageToWX.Req.WXSceneSession);
		replyOk(detail);

		// an image that fails to download: the message goes without a thumbnail
		WXAPIFactory.lastRequest = null;
		// No context serves /missing.png, so the server answers 404.
		new JsBridge(detail).sendNewsMessageToWeixinFriend("0", "Title", "Desc", img.replace("share.png", "missing.png"), "http://m.mall.example/c/7", "cat", "p1");
		assertNull(awaitRequest().message.thumbData);
	}

	@Test
	public void shareWithoutWeChatToasts() throws Exception {
		CouponActivity page = open();
		// An encoded loopback url on port 1; with WeChat not installed, no request is built at
		// all.
		new JsBridge(page).sendNewsMessageToWeixinFriend("1", "Title", "Desc", "http%3A%2F%2F127.0.0.1%3A1%2Fx.png", "u", "cat", "p1");
		idle();
		assertNull(WXAPIFactory.lastRequest);
		assertEquals(page.getString(R.string.weixin_info), ShadowToast.getTextOfLatestToast());
	}
}
