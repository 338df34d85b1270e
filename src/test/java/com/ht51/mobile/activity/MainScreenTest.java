/*
 * Robolectric tests of the main screen. They cover the splash, the six tab groups and their first
 * pages, the back-press exit, the start-page extra, the push service start, refresh flags and the
 * WeChat reply. The update flow runs against a local HttpServer: serve() answers the version
 * request once and serves the APK bytes. The tests then follow the dialog, the download to
 * external storage and its notification. setUp and tearDown reset the statics these tests change:
 * initialized, minSpaceKb, versionUrl and the RELEASE field.
 */
package com.ht51.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.HT51PushMessageService;
import com.ht51.mobile.R;
import com.ht51.mobile.host.HostWebView;
import com.ht51.mobile.view.PullToRefreshWebView;
import com.ht51.mobile.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final String release = Build.VERSION.RELEASE;
	private HttpServer server;

	@Before
	public void setUp() {
		HT51MainActivity.initialized = false;
		// minSpaceKb is static; 10000 KB is the baseline, and
		// downloadNeedsExternalStorageWithSpace lowers it.
		HT51MainActivity.minSpaceKb = 10000L;
		AppConfig.versionUrl = "http://127.0.0.1:1/";
	}

	@After
	public void tearDown() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", release);
		// Put back because serve() points it at a server that is stopped just below.
		AppConfig.versionUrl = "http://127.0.0.1:1/";
		if (server != null)
			server.stop(0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static HT51MainActivity launch() {
		return Robolectric.buildActivity(HT51MainActivity.class).setup().get();
	}

	private static ActivityGroup group(HT51MainActivity main) {
		return (ActivityGroup) main.getLocalActivityManager().getCurrentActivity();
	}

	private static BaseWebActivity page(HT51MainActivity main) {
		// The main screen's current group, then that group's current page.
		return (BaseWebActivity) group(main).getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * loaded returns the HostWebView shadow's live list, so clearing it drops what was recorded so
	 * far.
	 */
	private static List<String> loaded(BaseWebActivity page) {
		WebView web = page.webView instanceof PullToRefreshWebView
				? (WebView) ((PullToRefreshWebView) page.webView).getRefreshableView() : (WebView) page.webView;
		return ((HostWebView) Shadow.extract(web)).loaded;
	}

	/**
	 * Serves the version JSON once and the APK. Earlier tests' DelayedUpdateCheckThreads still call checkUpdate
	 * on AppConfig.versionUrl: serve right before the test's own call, and later calls get 404.
	 */
	private void serve(String verCode, byte[] apk) throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the URLs below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final AtomicInteger versionHits = new AtomicInteger();
		final byte[] json = ("{\"verCode\":\"" + verCode + "\",\"verName\":\"2.0\"}").getBytes("UTF-8");
		server.createContext("/ver", exchange -> {
			// Only the first hit gets the JSON. Later hits get 404 with length -1, which sends no
			// body.
			byte[] body = versionHits.getAndIncrement() == 0 ? json : new byte[0];
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		AppConfig.versionUrl = base + "/ver";
		AppConfig.apkUrl = base + "/apk";
	}

	private static void mountStorage(int freeBlocks) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// freeBlocks is registered as the total, free and available block counts of the external
		// storage directory.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), freeBlocks, freeBlocks, freeBlocks);
	}

	@Test
	public void startShowsExpressTabAndHidesSplash() throws Exception {
		HT51MainActivity main = launch();

		assertEquals(main.getString(R.string.button_express), main.getLocalActivityManager().getCurrentId());
		ExpressGroup group = (ExpressGroup) group(main);
		ExpressActivity page = (ExpressActivity) group.getLocalActivityManager().getCurrentActivity();
		assertNotNull(page);
		assertTrue(page.getParent().getParent() == main);
		assertTrue(page.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNotNull(HT51MainActivity.wxApi);
		assertEquals(View.VISIBLE, main.findViewById(R.id.loading).getVisibility());

		// Sleeps on the wall clock and then runs the main looper; after that the three splash
		// views must be gone.
		Thread.sleep(3200);
		idle();
		assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.loading_switch_bg).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.loading_switch).getVisibility());
	}

	@Test
	public void eachTabButtonOpensItsGroupAndFirstPage() {
		HT51MainActivity main = launch();
		// Columns: radio button id, the string id that names the group's key in the local activity
		// manager, the group class and its first page class.
		Object[][] tabs = {
				{ R.id.main_tab_bbs, R.string.button_bbs, BBSGroup.class, BBSActivity.class },
				{ R.id.main_tab_coupon, R.string.button_coupon, CouponGroup.class, CouponActivity.class },
				{ R.id.main_tab_amazon, R.string.button_amazon, AmazonGroup.class, AmazonActivity.class },
				{ R.id.main_tab_myhome, R.string.button_account, MyHomeGroup.class, MyHomeActivity.class },
				{ R.id.main_tab_clear, R.string.button_clear, ClearGroup.class, ClearActivity.class },
				{ R.id.main_tab_express, R.string.button_express, ExpressGroup.class, ExpressActivity.class } };
		for (Object[] tab : tabs) {
			((RadioButton) main.findViewById((Integer) tab[0])).setChecked(true);
			idle();
			assertEquals(main.getString((Integer) tab[1]), main.getLocalActivityManager().getCurrentId());
			assertEquals(tab[2], group(main).getClass());
			assertEquals(tab[3], page(main).getClass());
		}
	}

	@Test
	public void newerVersionDownloadsApkWithProgressNotification() throws Exception {
		byte[] apk = new byte[5000];
		mountStorage(100000);
		HT51MainActivity main = launch();
		// Started after launch, as the method's own comment requires, so the explicit checkUpdate
		// below gets the single JSON answer.
		serve("2", apk);

		// DelayedUpdateCheckThread's call, five seconds after the start
		assertTrue(main.checkUpdate());
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The OK label sits on the negative button here, and cancel on the positive one, as the
		// next test shows.
		assertEquals(main.getString(R.string.button_ok), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());

		// The APK is expected under download/ on external storage, and its length must match the
		// 5000 bytes served.
		File target = new File(Environment.getExternalStorageDirectory(), "download/" + AppConfig.apkFileName);
		Notification n = awaitNotification(main, "下载完成,点击安装");
		assertEquals(100, shadowOf(n).getProgress());
		assertEquals(apk.length, target.length());
		Intent install = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(target.getAbsolutePath(), install.getData().getPath());

		// a download that fails (here a 404) says so
		AppConfig.apkUrl = AppConfig.apkUrl.replace("/apk", "/missing");
		// Message 16 starts the download again, as the dialog's OK does, without another version
		// check.
		main.getHandler().sendEmptyMessage(16);
		awaitNotification(main, "下载失败");
	}

	/** Waits (up to 5 s) for the download notification to take this title. */
	private static Notification awaitNotification(HT51MainActivity main, String title) throws Exception {
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = null;
		// 100 rounds of 50 ms make the 5 s limit. Each round runs the main looper first and then
		// reads notification id 0.
		for (int i = 0; i < 100; i++) {
			idle();
			n = shadowOf(nm).getNotification(0);
			if (n != null && title.equals(String.valueOf(shadowOf(n).getContentTitle())))
				break;
			Thread.sleep(50);
		}
		// Checked once more so a timeout fails with the expected title.
		assertEquals(title, shadowOf(n).getContentTitle());
		return n;
	}

	@Test
	public void updateCheckCancelOlderAndUnreachable() throws Exception {
		HT51MainActivity main = launch();
		serve("2", new byte[0]);
		assertTrue(main.checkUpdate());
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.button_cancel), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());

		// the same version as the manifest's versionCode (1), then an older one: no dialog
		for (String code : Arrays.asList("1", "0")) {
			// A new server for each round, since each one answers the version request only once.
			server.stop(0);
			serve(code, new byte[0]);
			HT51MainActivity.initialized = false;
			// Cleared so the null check sees only this round's dialog.
			ShadowAlertDialog.reset();
			assertTrue(main.checkUpdate());
			idle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			// A version that is not newer than the installed one still sets initialized.
			assertTrue(HT51MainActivity.initialized);
		}

		HT51MainActivity.initialized = false;
		// Nothing listens on port 1, so checkUpdate returns false and shows no dialog.
		AppConfig.versionUrl = "http://127.0.0.1:1/";
		assertFalse(main.checkUpdate());
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void downloadNeedsExternalStorageWithSpace() {
		HT51MainActivity main = launch();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

		// the dialog's OK sends 16
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		main.getHandler().sendEmptyMessage(16);
		idle();
		assertEquals(main.getString(R.string.warning_insert_sdcard), ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf(nm).size());

		mountStorage(1000);
		// 1000 registered blocks of 4096 bytes make 4000 KB, the same as minSpaceKb; with free
		// space exactly at the minimum, the not-enough toast is expected.
		HT51MainActivity.minSpaceKb = 1000L * 4096 / 1024;
		main.getHandler().sendEmptyMessage(16);
		idle();
		assertEquals(main.getString(R.string.sdcard_memory_not_enough), ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf(nm).size());
	}

	private static void pressBack(android.app.Activity activity) {
		// Both a down and an up event are sent, then the looper runs so the toast and finish calls
		// are done.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void backPressShowsExitToastThenLeaves() throws Exception {
		HT51MainActivity main = launch();
		pressBack(main);
		assertEquals(1, ShadowToast.shownToastCount());
		assertNotNull(ShadowToast.getLatestToast().getView());
		assertFalse(main.isFinishing());
		// after two seconds the next press is a first press again
		Thread.sleep(2100);
		pressBack(main);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		pressBack(main);
		assertTrue(main.isFinishing());

		// On a page the first back press also shows the exit toast, and the second press finishes
		// the page.
		HT51MainActivity main2 = launch();
		BaseWebActivity page = page(main2);
		pressBack(page);
		assertEquals(3, ShadowToast.shownToastCount());
		assertFalse(page.isFinishing());
		pressBack(page);
		// a page's finish() goes on to its group and the main screen (Activity.finishFromChild)
		assertTrue(page.isFinishing());
	}

	@Test
	public void startPageAccountShowsMyHomeTab() {
		ActivityController<HT51MainActivity> controller = Robolectric.buildActivity(HT51MainActivity.class).setup();
		HT51MainActivity main = controller.get();
		Intent account = new Intent(main, HT51MainActivity.class).putExtra("startpage", "account");
		// newIntent on a running screen has to switch to the account tab, check its radio button
		// and show MyHomeActivity.
		controller.newIntent(account);
		idle();
		assertTrue(((RadioButton) main.findViewById(R.id.main_tab_myhome)).isChecked());
		assertEquals(main.getString(R.string.button_account), main.getLocalActivityManager().getCurrentId());
		assertEquals(MyHomeActivity.class, page(main).getClass());

		// the same at a cold start
		HT51MainActivity cold = Robolectric.buildActivity(HT51MainActivity.class, account).setup().get();
		idle();
		assertEquals(main.getString(R.string.button_account), cold.getLocalActivityManager().getCurrentId());
		assertEquals(MyHomeActivity.class, page(cold).getClass());
	}

	@Test
	public void pushServiceStartsUnlessRunning() {
		HT51MainActivity main = launch();
		// getNextStartedService takes the intent off the queue, so the null check after the second
		// launch sees only new starts.
		Intent started = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(HT51PushMessageService.class.getName(), started.getComponent().getClassName());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(main, HT51PushMessageService.class);
		ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		// With the push service listed as running, the next launch has to skip starting it.
		shadowOf(am).setServices(Arrays.asList(running));
		launch();
		assertNull(shadowOf(main.getApplication()).getNextStartedService());
	}

	@Test
	public void refreshTabsReloadsEachFlaggedPageOnItsNextResume() {
		// 2.3.6 is earlier than 2.3.7, so refreshTabs flags the pages instead of dropping them.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "2.3.6");
		ActivityController<HT51MainActivity> controller = Robolectric.buildActivity(HT51MainActivity.class).setup();
		HT51MainActivity main = controller.get();
		Map<String, Object> flags = ((HT51Application) main.getApplication()).getStateMap();
		BaseWebActivity express = page(main);
		main.refreshTabs();
		for (Class<?> c : Arrays.asList(MyHomeActivity.class, ExpressActivity.class, AmazonActivity.class,
				CouponActivity.class))
			assertEquals(1, flags.get(c + "refresh"));

		// Cleared so that only the load made by the next resume is found.
		loaded(express).clear();
		// Resuming the main screen resumes the express page, which clears its flag and loads its
		// list URL again.
		controller.pause().resume();
		idle();
		assertNull(flags.get(ExpressActivity.class + "refresh"));
		assertTrue(loaded(express).contains("http://m.waybill.example/android/2.0.1/waybill_list.php"));

		Object[][] tabs = {
				{ R.id.main_tab_coupon, CouponActivity.class, "http://m.mall.example/android/2.0.1/coupon.php?def=0&showStyle=0" },
				{ R.id.main_tab_amazon, AmazonActivity.class, "http://m.mall.example/android/2.0.1/amazon.php?def=0&showStyle=0" },
				{ R.id.main_tab_myhome, MyHomeActivity.class, "http://m.ht51.com/android/2.0.1/home.php" } };
		for (Object[] tab : tabs) {
			((RadioButton) main.findViewById((Integer) tab[0])).setChecked(true);
			idle();
			assertNull(flags.get(tab[1] + "refresh"));
			assertTrue(loaded(page(main)).contains(tab[2]));
		}

		// from Android 2.3.7 on it drops those tabs instead
		ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "4.0");
		main.refreshTabs();
		assertNull(flags.get(CouponActivity.class + "refresh"));
		// The coupon activity is gone from the main screen's local activity manager instead of
		// being flagged.
		assertNull(main.getLocalActivityManager().getActivity(main.getString(R.string.button_coupon)));
	}

	@Test
	public void weChatOkReplyReachesFrontPageAndCloses() {
		HT51MainActivity main = launch();
		((RadioButton) main.findViewById(R.id.main_tab_coupon)).setChecked(true);
		idle();
		BaseWebActivity coupon = page(main);
		// These static values become the arguments of sendWeixinSuccess on the page in front, here
		// the coupon page.
		JsBridge.setmLastSharedCategoryName("shoes");
		JsBridge.setmLastSharedProductId("42");

		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent(main, WXEntryActivity.class).putExtra("errCode", 0)).create().get();
		idle();
		assertTrue(loaded(coupon).contains("javascript:sendWeixinSuccess('shoes','42');"));
		assertEquals(main.getString(R.string.weixin_share_success), ShadowToast.getTextOfLatestToast());
		assertTrue(wx.isFinishing());
	}

	@Test
	public void weChatOtherReplyOnlyCloses() {
		HT51MainActivity main = launch();
		((RadioButton) main.findViewById(R.id.main_tab_coupon)).setChecked(true);
		idle();
		BaseWebActivity coupon = page(main);
		int before = loaded(coupon).size();

		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent(main, WXEntryActivity.class).putExtra("errCode", -2)).create().get();
		idle();
		// Any other errCode, here -2, leaves the page's load list unchanged, shows no toast and
		// still finishes.
		assertEquals(before, loaded(coupon).size());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(wx.isFinishing());
	}
}
