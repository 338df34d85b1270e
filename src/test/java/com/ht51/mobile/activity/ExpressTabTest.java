/*
 * Robolectric tests of the express tab. start() sets cookies on the list url before building the
 * main activity, because the login state, the saved user and which buttons and menus show all
 * follow from a DedeUserID cookie. The tests drive pages through JsBridge calls, button clicks,
 * dialog answers and pulls. They read each web view's loaded urls from its HostWebView shadow. The
 * static helpers idle, choose, click, answer and leave wrap each step with a looper run. Gallery
 * records what the screenshot choices insert into the media store.
 */
package com.ht51.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;
import com.ht51.mobile.host.HostInputMethodManager;
import com.ht51.mobile.host.HostWebView;
import com.ht51.mobile.view.PullToRefreshWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpressTabTest {
	static final String LIST = "http://m.waybill.example/android/2.0.1/waybill_list.php";
	ActivityController<HT51MainActivity> controller;
	HT51MainActivity main;
	ExpressGroup group;

	@Before
	public void setUp() {
		AppConfig.versionUrl = "http://127.0.0.1:1/";
		HT51MainActivity.initialized = false;
	}

	/**
	 * Cookies are set before the activity is built, so its first start already sees them.
	 */
	ExpressActivity start(String... cookies) {
		for (String cookie : cookies)
			CookieManager.getInstance().setCookie(LIST, cookie);
		controller = Robolectric.buildActivity(HT51MainActivity.class).setup();
		main = controller.get();
		((RadioButton) main.findViewById(R.id.main_tab_express)).setChecked(true);
		group = (ExpressGroup) main.getLocalActivityManager().getCurrentActivity();
		return (ExpressActivity) page();
	}

	Activity page() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs what is due, with a frame's time so that new pages get laid out. */
	static void idle() {
		// Advances the clock by 20 ms, so tasks posted with a delay inside that span run as well
		// as those already queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	static List<String> loaded(View view) {
		// The pull wrapper holds the real web view, and that view's shadow records the loads.
		if (view instanceof PullToRefreshWebView)
			view = ((PullToRefreshWebView) view).getRefreshableView();
		return ((HostWebView) Shadow.extract((WebView) view)).loaded;
	}

	static String last(View view) {
		List<String> urls = loaded(view);
		return urls.get(urls.size() - 1);
	}

	static MotionEvent touch(int action, float y) {
		// x stays fixed at 50; only y matters to a vertical pull.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
	}

	/** A pull as the framework delivers it while the web view holds the touch. */
	static void pull(View view) {
		PullToRefreshWebView pull = (PullToRefreshWebView) view;
		// The first two events go to onInterceptTouchEvent and the rest to onTouchEvent, the split
		// the framework uses once a parent intercepts; y runs from 10 to 900.
		pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
		pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 300));
		pull.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 900));
		pull.onTouchEvent(touch(MotionEvent.ACTION_UP, 900));
	}

	String user() {
		// The saved user is the cookie pair itself, and "" when nothing has been saved.
		return main.getSharedPreferences("ht51shared", Context.MODE_PRIVATE).getString("user", "");
	}

	@Test
	public void listLoadsWithLoginCookie() {
		ExpressActivity page = start("DedeUserID=42");
		View web = page.webView;
		assertEquals(List.of("about:blank", LIST, "javascript:startReloadWaybillList();"), loaded(web));
		assertEquals(View.VISIBLE, page.findViewById(R.id.top_button_1).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.arc_menu).getVisibility());
		assertEquals("DedeUserID=42", user());
		// Login state is 1 with a login cookie and 2 without one, as the next test shows.
		assertEquals(1, ((HT51Application) page.getApplication()).getLoginState());

		loaded(web).clear();
		page.findViewById(R.id.top_button_2).performClick();
		// top_button_2 reloads by loading about:blank and then the list again, not by calling
		// reload().
		assertEquals(List.of("about:blank", LIST), loaded(web));
		page.findViewById(R.id.top_button_1).performClick();
		assertEquals("javascript:backToTop();", last(web));

		pull(web);
		assertEquals("javascript:flushAllOrder();", last(web));

		WebView view = (WebView) ((PullToRefreshWebView) web).getRefreshableView();
		RadioButton tab = (RadioButton) main.findViewById(R.id.main_tab_express);
		tab.performClick();
		// The first click on the tab already shown leaves the web view alone; the second click
		// reloads it.
		assertEquals(0, shadowOf(view).getReloadInvocations());
		tab.performClick();
		assertEquals(1, shadowOf(view).getReloadInvocations());
	}

	@Test
	public void loginCookieFirstMiddleOrLastSavesUserOnce() {
		ExpressActivity page = start();
		assertEquals(View.GONE, page.findViewById(R.id.top_button_1).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.top_button_2).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.arc_menu).getVisibility());
		assertEquals(2, ((HT51Application) page.getApplication()).getLoginState());
		assertEquals("", user());

		CookieManager cookies = CookieManager.getInstance();
		// Places the login pair first, in the middle and last, so it must be found wherever it
		// sits in the cookie header.
		String[][] cases = { { "DedeUserID=42", "b=2" }, { "a=1", "DedeUserID=42", "b=2" }, { "a=1", "DedeUserID=42" } };
		for (String[] pairs : cases) {
			main.getSharedPreferences("ht51shared", Context.MODE_PRIVATE).edit().clear().commit();
			cookies.removeAllCookie();
			for (String pair : pairs)
				cookies.setCookie(LIST, pair);
			// The cookie manager joins pairs with "; ", for example "a=1; DedeUserID=42; b=2".
			assertEquals(String.join("; ", pairs), cookies.getCookie(LIST));
			// Pausing and resuming makes the page read the cookies again.
			controller.pause().resume();
			assertEquals("DedeUserID=42", user());
			assertEquals(View.VISIBLE, page.findViewById(R.id.arc_menu).getVisibility());
		}
		// Once a user is saved, a different login cookie does not replace it.
		cookies.setCookie(LIST, "DedeUserID=7");
		controller.pause().resume();
		assertEquals("DedeUserID=42", user());
	}

	void arcItem(ExpressActivity page, int index) {
		((ViewGroup) page.findViewById(R.id.item_layout)).getChildAt(index).performClick();
		idle();
	}

	static void choose(int position) {
		// Uses the chooser dialog's content_list; position is the index of the row clicked.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
		list.performItemClick(null, position, 0);
		idle();
	}

	@Test
	public void arcMenuTopReloadDeleteAndScreenshot() throws Exception {
		ExpressActivity page = start("DedeUserID=42");
		View web = page.webView;
		arcItem(page, 0);
		assertEquals("javascript:goto_top();", last(web));
		arcItem(page, 1);
		// The reload item loads this literal list url, whose host differs from LIST.
		assertEquals("http://m.express.example/android/2.0.1/waybill_list.php", last(web));
		// Positions 2 to 4 of the delete chooser give removeOrders(1) to removeOrders(3).
		for (int n = 1; n <= 3; n++) {
			arcItem(page, 2);
			choose(n + 1);
			assertEquals("javascript:removeOrders(" + n + ");", last(web));
		}

		screenshotChoices(page, () -> arcItem(page, 3));
	}

	/** Each screenshot choice (share, gallery, clipboard) and what it writes. */
	static void screenshotChoices(Activity page, Runnable openMenu) {
		// Sets up what the screenshot code needs: mounted external storage with a DCIM folder and
		// 50000 of 100000 blocks free, and Gallery registered as the media store's provider.
		File external = Environment.getExternalStorageDirectory();
		new File(external, "DCIM").mkdirs();
		ShadowStatFs.registerStats(external, 100000, 50000, 50000);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// rows is static, so it is emptied before each run; Gallery ids are 1-based row positions,
		// so the first insert must get id 1.
		Gallery.rows.clear();
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

		openMenu.run();
		choose(1);
		// Choice 1 shares through a chooser that wraps a send intent; the intent's stream is the
		// screenshot file in external storage.
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(external, shared.getParentFile());
		assertTrue(shared.length() > 0);

		ByteArrayOutputStream image = new ByteArrayOutputStream();
		// The gallery save writes into the uri of row 1, the first insert, and this stream catches
		// the bytes written.
		shadowOf(page.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), image);
		openMenu.run();
		choose(2);
		assertEquals(page.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
		assertEquals("image/jpeg", Gallery.rows.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
		// The row ends with IS_PENDING 0, set through Gallery.update on row 1.
		assertEquals(0, (int) Gallery.rows.get(0).getAsInteger(MediaStore.Images.Media.IS_PENDING));
		assertTrue(image.size() > 0);

		openMenu.run();
		choose(3);
		// Choice 3 writes DCIM/temp.jpg, records its path in row 2 and puts that row's uri on the
		// clipboard.
		File copy = new File(external, "DCIM/temp.jpg");
		assertTrue(copy.length() > 0);
		assertEquals(copy.getAbsolutePath(), Gallery.rows.get(1).getAsString(MediaStore.Images.Media.DATA));
		ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), clipboard.getPrimaryClip().getItemAt(0).getUri());
	}

	/** Host stand-in for the media provider, the gallery's store: keeps each row. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so every provider instance the framework creates shares it; a row's id is its
		 * 1-based position.
		 */
		static final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(new ContentValues(values));
			// Returns id n for the n-th row; for example, the second insert gives …/2.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Turns the 1-based id back into a list index and merges the new values into that row.
			rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
			return 1;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	@Test
	public void arcReloadOfflineShowsNetworkToast() {
		ExpressActivity page = start("DedeUserID=42");
		ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline: the reload item then shows the toast and loads
		// nothing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		loaded(page.webView).clear();
		arcItem(page, 1);
		assertEquals(page.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertTrue(loaded(page.webView).isEmpty());
	}

	@Test
	public void pageCallsOnTheList() {
		ExpressActivity page = start("DedeUserID=42");
		View web = page.webView;
		JsBridge js = new JsBridge(page);
		// 0 turns pulling off: a pull then loads nothing new, so the last url is still the start
		// script.
		js.JSDragGestureEnable(0);
		idle();
		pull(web);
		assertEquals("javascript:startReloadWaybillList();", last(web));
		// 1 turns pulling on; the pull then runs flushAllOrder and stays refreshing until
		// didFinishFlushOrder.
		js.JSDragGestureEnable(1);
		idle();
		pull(web);
		assertEquals("javascript:flushAllOrder();", last(web));
		assertTrue(((PullToRefreshWebView) web).isRefreshing());
		js.didFinishFlushOrder();
		idle();
		assertFalse(((PullToRefreshWebView) web).isRefreshing());

		js.deleteWaybill("w'1");
		idle();
		// The dialog's negative button confirms the delete and its positive button cancels it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("javascript:delBill('w'1');", last(web));
		js.deleteWaybill("w2");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("javascript:cancelDel();", last(web));

		WebView view = (WebView) ((PullToRefreshWebView) web).getRefreshableView();
		// A tick before the page has finished loading leaves the web view alone; after
		// onPageFinished, a tick asks the page with hasGetWebPage.
		page.onTimerTick();
		idle();
		assertEquals("javascript:cancelDel();", last(web));
		shadowOf(view).getWebViewClient().onPageFinished(view, LIST);
		page.onTimerTick();
		idle();
		assertEquals("javascript:hasGetWebPage();", last(web));

		// "NO" reloads the page and clears ready, while "YES" starts the timer.
		js.webPageResult("NO");
		idle();
		assertEquals(1, shadowOf(view).getReloadInvocations());
		assertFalse(((PullToRefreshWebView) web).ready);
		js.webPageResult("YES");
		idle();
		assertTrue(page.timerStarted);
	}

	static void click(Activity page, int id) {
		page.findViewById(id).performClick();
		idle();
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/** Leaves a page by its back button (0), a swipe to the right (1) or the back key (2). */
	static void leave(BaseWebActivity page, int way) {
		if (way == 0) {
			page.findViewById(R.id.top_button_1).performClick();
		} else if (way == 1) {
			// A drag from x 10 to 300 at a steady y of 100 over 20 ms makes a right swipe.
			long t = SystemClock.uptimeMillis();
			page.webView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
			page.webView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
			page.webView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 100, 0));
		} else {
			page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		idle();
	}

	@Test
	public void addWaybillScanLoadingCompleteAndBack() {
		String add = "http://m.waybill.example/add.php?c=1", done = "http://m.waybill.example/done.php";
		new JsBridge(start("DedeUserID=42")).jumpExpressPage("http://m.waybill.example/select.php", 257, 0);
		idle();
		final ExpressSelectTransportCompanyActivity select = (ExpressSelectTransportCompanyActivity) page();
		assertEquals("http://m.waybill.example/android/2.0.1/waybill_list_select.php", last(select.webView));
		// The tab bar hides once a page beneath the list is open.
		assertEquals(View.GONE, main.findViewById(R.id.main_tab_group).getVisibility());
		new JsBridge(select).jumpExpressPage(add, 258, 0);
		idle();
		ExpressAddWaybillActivity page = (ExpressAddWaybillActivity) page();
		assertEquals(add, loaded(page.webView).get(0));
		// the company list's refresh timer stops while it is not shown
		assertThrows(IllegalStateException.class, () -> select.timer.schedule(new RefreshTask(select), 1));

		// Installs a scanner package whose capture activity answers its SCAN action, so the scan
		// intent resolves.
		PackageInfo scanner = new PackageInfo();
		scanner.packageName = "com.google.zxing.client.android";
		shadowOf(main.getPackageManager()).installPackage(scanner);
		ComponentName capture = new ComponentName(scanner.packageName, scanner.packageName + ".CaptureActivity");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(capture);
		IntentFilter scan = new IntentFilter(scanner.packageName + ".SCAN");
		scan.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(capture, scan);
		new JsBridge(page).scanBarcode();
		idle();
		// The scan is started for a result from the group, so the group is where the result is
		// delivered.
		ShadowActivity.IntentForResult request = shadowOf(group).getNextStartedActivityForResult();
		assertEquals(scanner.packageName + ".SCAN", request.intent.getAction());
		assertEquals(scanner.packageName, request.intent.getPackage());
		Intent result = new Intent().putExtra("SCAN_RESULT", "ab'c").putExtra("SCAN_RESULT_FORMAT", "CODE_128");
		shadowOf(group).receiveResult(request.intent, Activity.RESULT_OK, result);
		idle();
		// The quote in the scanned number is escaped with a backslash before it goes into the
		// script.
		assertEquals("javascript:setWaybillNumber('ab\\'c');", last(page.webView));
		// a cancelled scan leaves the number as it is
		new JsBridge(page).scanBarcode();
		idle();
		shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals("javascript:setWaybillNumber('ab\\'c');", last(page.webView));

		View loading = main.findViewById(R.id.loading_switch);
		new JsBridge(page).displayRefreshing(1);
		idle();
		assertEquals(View.VISIBLE, loading.getVisibility());
		new JsBridge(page).displayRefreshing(0);
		idle();
		assertEquals(View.GONE, loading.getVisibility());

		new JsBridge(page).jumpExpressPage(done, 259, 0);
		idle();
		ExpressAddCompleteActivity complete = (ExpressAddCompleteActivity) page();
		assertEquals(done, last(complete.webView));
		click(complete, R.id.top_button_2);
		assertEquals("javascript:onAddComplete();", last(complete.webView));
		click(complete, R.id.top_button_1);
		assertTrue(page() instanceof ExpressAddWaybillActivity);
		// Going back detaches the completed page's window from the group's view tree.
		assertEquals(null, complete.getWindow().getDecorView().getParent());

		// Leaves by each of the three ways in turn, opening the add page again after each one.
		for (int way = 0; way < 3; way++) {
			leave((BaseWebActivity) page(), way);
			new JsBridge((ExpressSelectTransportCompanyActivity) page()).jumpExpressPage(add, 258, 0);
			idle();
		}
		// the keyboard up while no view holds the focus
		HostInputMethodManager.active = true;
		leave((BaseWebActivity) page(), 0);
		HostInputMethodManager.active = false;
		assertTrue(page() instanceof ExpressSelectTransportCompanyActivity);
	}

	@Test
	public void waybillInfoSignDeleteShareAndBack() {
		String url = "http://m.waybill.example/info.php?id=9";
		new JsBridge(start("DedeUserID=42")).jumpExpressPage(url, 260, 1);
		idle();
		ExpressWayBillInfoActivity info = (ExpressWayBillInfoActivity) page();
		View web = info.webView;
		assertEquals(url, last(web));
		// With a last argument of 1, only radio_21 shows; a sign result of 1 swaps it for radio_2,
		// and an unsign result of 1 swaps it back.
		assertEquals(View.VISIBLE, info.findViewById(R.id.group2_radio_21).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.group2_radio_2).getVisibility());

		// Each sign action needs the dialog's negative button to confirm it before the page's
		// script runs.
		click(info, R.id.group2_radio_21);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("javascript:SignBill(0);", last(web));
		new JsBridge(info).signBillResult(1);
		idle();
		assertEquals(View.VISIBLE, info.findViewById(R.id.group2_radio_2).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.group2_radio_21).getVisibility());
		click(info, R.id.group2_radio_2);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("javascript:SignBill(1);", last(web));
		new JsBridge(info).unsignBillResult(1);
		idle();
		assertEquals(View.VISIBLE, info.findViewById(R.id.group2_radio_21).getVisibility());
		click(info, R.id.group2_radio_3);
		// On the delete dialog, positive cancels; negative, as on the second page below, deletes
		// and returns to the list.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("javascript:cancelDel();", last(web));
		click(info, R.id.group2_radio_4);
		assertEquals("javascript:exeRefresh();", last(web));
		screenshotChoices(info, () -> click(info, R.id.group2_radio_1));

		// Code 256 with a null url goes back to the list and stops the info page's timer, so
		// scheduling on that timer throws.
		new JsBridge(info).jumpExpressPage(null, 256, 0);
		idle();
		assertTrue(page() instanceof ExpressActivity);
		assertThrows(IllegalStateException.class, () -> info.timer.schedule(new RefreshTask(info), 1));

		new JsBridge(page()).jumpExpressPage(url, 260, 0);
		idle();
		ExpressWayBillInfoActivity again = (ExpressWayBillInfoActivity) page();
		// Opened with a last argument of 0, the page shows no radio_21.
		assertEquals(View.GONE, again.findViewById(R.id.group2_radio_21).getVisibility());
		click(again, R.id.group2_radio_3);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("javascript:delBill();", last(again.webView));
		assertTrue(page() instanceof ExpressActivity);
	}

	@Test
	public void forumPageBackByGotoType() {
		String bbs = "http://bbs.waybill.example/thread.php", company = "http://m.express.example/company.php";
		new JsBridge(start("DedeUserID=42")).jumpBBSPage(bbs, 265, 0, "Forum");
		idle();
		ExpressExtranetBBSActivity forum = (ExpressExtranetBBSActivity) page();
		assertEquals(bbs, last(forum.webView));
		assertEquals("Forum", ((TextView) forum.findViewById(R.id.tv_head)).getText().toString());
		// The forum's bottom buttons load its simple post and my pages, built from the forum's
		// host.
		click(forum, R.id.group3_bottom_button_1);
		assertEquals("http://bbs.waybill.example/simple/?post.html", last(forum.webView));
		click(forum, R.id.group3_bottom_button_2);
		assertEquals("http://bbs.waybill.example/simple/?my.html", last(forum.webView));
		click(forum, R.id.top_button_2);
		assertEquals("javascript:refresh();", last(forum.webView));

		// Back from a forum opened with 0 leads to the company list; opened with 1, it returns to
		// the waybill list.
		click(forum, R.id.top_button_1);
		ExpressTransportCompanyActivity list = (ExpressTransportCompanyActivity) page();
		assertEquals("http://m.express.example/android/2.0.1/waybill_all_list.php", last(list.webView));
		new JsBridge(list).jumpExpressPage(company, 263, 0);
		idle();
		ExpressTransportCompanyInfoActivity info = (ExpressTransportCompanyInfoActivity) page();
		assertEquals(company, last(info.webView));
		click(info, R.id.top_button_1);
		list = (ExpressTransportCompanyActivity) page();

		new JsBridge(list).jumpBBSPage(bbs, 265, 1, "Forum");
		idle();
		click(page(), R.id.top_button_1);
		assertTrue(page() instanceof ExpressActivity);
	}
}
