/*
 * Drives the shop tab (AmazonGroup) of HT51MainActivity. Each test opens the main activity on that
 * tab, then plays JsBridge calls, button clicks, back keys and swipes. It checks the page the
 * group shows, the URLs and scripts its web view loaded, the tab bar and toasts. Server and
 * share-request helpers come from CouponTabTest and ForumTest, and the static state they use (the
 * shared server, the last share request, the WXEntryActivity listener) is cleared around every
 * test.
 */
package com.ht51.mobile.activity;

import static com.ht51.mobile.activity.CouponTabTest.assertRequest;
import static com.ht51.mobile.activity.CouponTabTest.awaitRequest;
import static com.ht51.mobile.activity.CouponTabTest.installWeChat;
import static com.ht51.mobile.activity.CouponTabTest.replyOk;
import static com.ht51.mobile.activity.CouponTabTest.serveImage;
import static com.ht51.mobile.activity.ForumTest.host;
import static com.ht51.mobile.activity.ForumTest.idle;
import static com.ht51.mobile.activity.ForumTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ht51.mobile.R;
import com.ht51.mobile.view.OnMoveListener;
import com.ht51.mobile.view.OnRefreshListener;
import com.ht51.mobile.view.PullToRefreshWebView;
import com.ht51.mobile.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
	/**
	 * The list URL without its style parameter; the page appends &showStyle= followed by the
	 * stored style, which is 0 at first.
	 */
	static final String LIST = "http://m.mall.example/android/2.0.1/amazon.php?def=0";

	HT51MainActivity main;
	AmazonGroup group;

	@Before
	public void setUp() {
		// Statics are cleared in setUp, but the main activity is only built in open(), so a test
		// can first start a server.
		HT51MainActivity.initialized = false;
		AppConfig.versionUrl = "http://127.0.0.1:1/";
		WXAPIFactory.lastRequest = null;
		WXEntryActivity.setListener(null);
	}

	@After
	public void tearDown() {
		// Stops the shared server if this test started one, and clears the static so the next test
		// finds none.
		if (CouponTabTest.server != null)
			CouponTabTest.server.stop(0);
		CouponTabTest.server = null;
	}

	AmazonActivity open() {
		// Checking the shop radio button makes HostTabHost start AmazonGroup; the list is the
		// group's current page.
		main = Robolectric.buildActivity(HT51MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.main_tab_amazon)).setChecked(true);
		group = (AmazonGroup) main.getLocalActivityManager().getCurrentActivity();
		return (AmazonActivity) page();
	}

	BaseWebActivity page() {
		return (BaseWebActivity) group.getLocalActivityManager().getCurrentActivity();
	}

	static void swipeRight(BaseWebActivity page) {
		// A rightward fling of 290 px (x 10 to 300, same y) in 100 ms. Unlike MyHomeTest's version
		// it does not drain the looper, so the assertions that follow it expect the switch to have
		// happened during the call.
		page.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0),
				MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300, 100, 0), 1000, 0);
	}

	static KeyEvent back() {
		return new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	}

	@Test
	public void shopListStyleAndCategories() {
		AmazonActivity list = open();
		// The group is kept in main's manager with the tab's label string as its id.
		assertEquals(main.getString(R.string.button_amazon), main.getLocalActivityManager().getCurrentId());
		assertEquals(LIST + "&showStyle=0", host(list).loaded.get(0));
		// top_button_2 flips the style from 0 to 1, stores it under amazon_show_style in
		// ht51shared, and loads the list again with showStyle=1 as the second load.
		list.findViewById(R.id.top_button_2).performClick();
		assertEquals(1, list.getSharedPreferences("ht51shared", 0).getInt("amazon_show_style", -1));
		assertEquals(LIST + "&showStyle=1", host(list).loaded.get(1));

		list.findViewById(R.id.top_button_1).performClick();
		// top_button_1 opens the category page, which hides the tab bar.
		AmazonCategroyActivity category = (AmazonCategroyActivity) page();
		assertEquals("http://m.mall.example/android/2.0.1/amazon_category.php", host(category).loaded.get(0));
		assertEquals(View.GONE, main.findViewById(R.id.main_tab_group).getVisibility());

		// From the category page, what 256 returns to a list at the given URL. The stored style 1
		// is appended, and the new list's first load already carries it.
		new JsBridge(category).jumpAmazonPage("http://m.mall.example/android/2.0.1/amazon.php?cat=3", 256, 0);
		idle();
		list = (AmazonActivity) page();
		assertEquals("http://m.mall.example/android/2.0.1/amazon.php?cat=3&showStyle=1", host(list).loaded.get(0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_group).getVisibility());

		// the category page's back button, back key and swipe return to the list
		list.findViewById(R.id.top_button_1).performClick();
		page().findViewById(R.id.top_button_1).performClick();
		assertTrue(page() instanceof AmazonActivity);
		list.findViewById(R.id.top_button_1).performClick();
		page().onKeyDown(KeyEvent.KEYCODE_BACK, back());
		assertTrue(page() instanceof AmazonActivity);
		page().findViewById(R.id.top_button_1).performClick();
		swipeRight(page());
		assertTrue(page() instanceof AmazonActivity);
	}

	@Test
	public void productInfoAndOverseasPage() {
		AmazonActivity list = open();
		// what 257 from the list opens the product info page in a new activity, so the URL is its
		// first load, and the tab bar is hidden.
		new JsBridge(list).jumpAmazonPage("http://m.mall.example/amazon_info.php?id=5", 257, 0);
		idle();
		AmazonInfoActivity info = (AmazonInfoActivity) page();
		assertEquals("http://m.mall.example/amazon_info.php?id=5", host(info).loaded.get(0));
		assertEquals(View.GONE, main.findViewById(R.id.main_tab_group).getVisibility());

		// what 258 from info with flag 0 opens the overseas page untranslated, so the first
		// top_button_2 press translates it.
		new JsBridge(info).jumpAmazonPage("http://www.overseas.example/dp/5", 258, 0);
		idle();
		AmazonExtranetInfoActivity overseas = (AmazonExtranetInfoActivity) page();
		assertEquals("http://www.overseas.example/dp/5", host(overseas).loaded.get(0));
		// The first press loads the translation redirect with the original URL percent-encoded;
		// the second press returns with backOriginalUrl.
		overseas.findViewById(R.id.top_button_2).performClick();
		assertEquals("http://m.shop.example/mobile_translate_redirection.php?u=http%3A%2F%2Fwww.overseas.example%2Fdp%2F5",
				host(overseas).loaded.get(1));
		overseas.findViewById(R.id.top_button_2).performClick();
		assertEquals("javascript:backOriginalUrl();", host(overseas).loaded.get(2));
		// Two history entries give both a back and a forward step; each bottom button is counted
		// once.
		shadowOf(web(overseas)).pushEntryToHistory("http://www.overseas.example/dp/5");
		shadowOf(web(overseas)).pushEntryToHistory("http://www.overseas.example/dp/6");
		overseas.findViewById(R.id.group3_bottom_button_1).performClick();
		overseas.findViewById(R.id.group3_bottom_button_2).performClick();
		assertEquals(1, shadowOf(web(overseas)).getGoBackInvocations());
		assertEquals(1, shadowOf(web(overseas)).getGoForwardInvocations());

		// The info page that comes back is the same activity, which the later check of its first
		// load confirms.
		overseas.findViewById(R.id.top_button_1).performClick();
		info = (AmazonInfoActivity) page();
		// flag 1: the page is translated already, so the button goes back to the original
		new JsBridge(info).jumpAmazonPage("http://www.overseas.example/dp/7", 258, 1);
		idle();
		// Index 1 is the script, since index 0 is the page URL.
		page().findViewById(R.id.top_button_2).performClick();
		assertEquals("javascript:backOriginalUrl();", host(page()).loaded.get(1));
		// The back key returns to the info page, whose first load is unchanged, so it was kept and
		// not relaunched.
		page().onKeyDown(KeyEvent.KEYCODE_BACK, back());
		assertTrue(page() instanceof AmazonInfoActivity);
		assertEquals("http://m.mall.example/amazon_info.php?id=5", host(page()).loaded.get(0));

		// Leaving info returns to the list and shows the tab bar again.
		page().findViewById(R.id.top_button_1).performClick();
		assertTrue(page() instanceof AmazonActivity);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_group).getVisibility());
	}

	@Test
	public void arcItemsPullMoveTabClickAndTimer() {
		AmazonActivity list = open();
		PullToRefreshWebView pull = (PullToRefreshWebView) list.webView;
		// Arc menu items by position: item 0 scrolls to the top by script, item 1 reloads.
		ViewGroup items = (ViewGroup) list.arcMenu.findViewById(R.id.item_layout);
		items.getChildAt(0).performClick();
		assertEquals("javascript:goto_top();", host(list).loaded.get(1));
		items.getChildAt(1).performClick();
		assertEquals(1, shadowOf(web(list)).getReloadInvocations());

		((OnRefreshListener) ReflectionHelpers.getField(pull, "refreshListener")).onRefresh();
		assertEquals(2, shadowOf(web(list)).getReloadInvocations());
		((OnMoveListener) ReflectionHelpers.getField(pull, "moveListener")).onMoveChanged(false);
		// onMoveChanged(false) hides the menu (menuVisible 0) and true shows it again (1).
		assertEquals(0, pull.menuVisible);
		((OnMoveListener) ReflectionHelpers.getField(pull, "moveListener")).onMoveChanged(true);
		assertEquals(1, pull.menuVisible);

		RadioButton tab = (RadioButton) main.findViewById(R.id.main_tab_amazon);
		// The first click on the already selected tab leaves the count at 2; a second click
		// reloads, giving 3.
		tab.performClick();
		assertEquals(2, shadowOf(web(list)).getReloadInvocations());
		tab.performClick();
		assertEquals(3, shadowOf(web(list)).getReloadInvocations());

		// With ready set, message 38 to the list's handler makes the page run hasGetWebPage; the
		// answer YES through the bridge then starts the timer.
		pull.ready = true;
		list.getHandler().obtainMessage(38).sendToTarget();
		idle();
		assertEquals("javascript:hasGetWebPage();", host(list).loaded.get(2));
		new JsBridge(list).webPageResult("YES");
		idle();
		assertTrue(list.timerStarted);

		// With no active network, the reload item does not reload (the count stays 3) and shows
		// the network_error toast instead.
		shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		items.getChildAt(1).performClick();
		assertEquals(3, shadowOf(web(list)).getReloadInvocations());
		assertEquals(list.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareToWeChatAndReply() throws Exception {
		// serveImage returns the URL passed as the share's image, so it is started before the
		// activity.
		String img = serveImage();
		AmazonActivity list = open();
		// Before installWeChat no request is made, and the weixin_info toast is shown instead.
		new JsBridge(list).sendNewsMessageToWeixinFriend("1", "Title", "Desc", img, "http://m.mall.example/a/5", "cat", "p1");
		idle();
		assertNull(WXAPIFactory.lastRequest);
		assertEquals(list.getString(R.string.weixin_info), ShadowToast.getTextOfLatestToast());

		installWeChat();
		// After installWeChat the same share produces a session-scene request carrying the page
		// link. awaitRequest waits for it in place of idle(), and replyOk then answers it.
		new JsBridge(list).sendNewsMessageToWeixinFriend("2", "Title", "Desc", img, "http://m.mall.example/a/5", "cat", "p1");
		assertRequest(awaitRequest(), "http://m.mall.example/a/5", SendMessageToWX.Req.WXSceneSession);
		replyOk(list);
	}
}
