package com.ht51.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;
import com.ht51.mobile.host.HostWebView;
import com.ht51.mobile.view.PullToRefreshWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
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

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> loaded(View view) {
		if (view instanceof PullToRefreshWebView)
			view = ((PullToRefreshWebView) view).getRefreshableView();
		return ((HostWebView) Shadow.extract((WebView) view)).loaded;
	}

	static String last(View view) {
		List<String> urls = loaded(view);
		return urls.get(urls.size() - 1);
	}

	static MotionEvent touch(int action, float y) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
	}

	/** A pull as the framework delivers it while the web view holds the touch. */
	static void pull(View view) {
		PullToRefreshWebView pull = (PullToRefreshWebView) view;
		pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
		pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 300));
		pull.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 900));
		pull.onTouchEvent(touch(MotionEvent.ACTION_UP, 900));
	}

	String user() {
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
		assertEquals(1, ((HT51Application) page.getApplication()).getLoginState());

		loaded(web).clear();
		page.findViewById(R.id.top_button_2).performClick();
		assertEquals(List.of("about:blank", LIST), loaded(web));
		page.findViewById(R.id.top_button_1).performClick();
		assertEquals("javascript:backToTop();", last(web));

		pull(web);
		assertEquals("javascript:flushAllOrder();", last(web));

		WebView view = (WebView) ((PullToRefreshWebView) web).getRefreshableView();
		RadioButton tab = (RadioButton) main.findViewById(R.id.main_tab_express);
		tab.performClick();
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
		String[][] cases = { { "DedeUserID=42", "b=2" }, { "a=1", "DedeUserID=42", "b=2" }, { "a=1", "DedeUserID=42" } };
		for (String[] pairs : cases) {
			main.getSharedPreferences("ht51shared", Context.MODE_PRIVATE).edit().clear().commit();
			cookies.removeAllCookie();
			for (String pair : pairs)
				cookies.setCookie(LIST, pair);
			assertEquals(String.join("; ", pairs), cookies.getCookie(LIST));
			controller.pause().resume();
			assertEquals("DedeUserID=42", user());
			assertEquals(View.VISIBLE, page.findViewById(R.id.arc_menu).getVisibility());
		}
		cookies.setCookie(LIST, "DedeUserID=7");
		controller.pause().resume();
		assertEquals("DedeUserID=42", user());
	}

	void arcItem(ExpressActivity page, int index) {
		((ViewGroup) page.findViewById(R.id.item_layout)).getChildAt(index).performClick();
		idle();
	}

	static void choose(int position) {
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
		assertEquals("http://m.express.example/android/2.0.1/waybill_list.php", last(web));
		for (int n = 1; n <= 3; n++) {
			arcItem(page, 2);
			choose(n + 1);
			assertEquals("javascript:removeOrders(" + n + ");", last(web));
		}

		File external = Environment.getExternalStorageDirectory();
		new File(external, "DCIM").mkdirs();
		ShadowStatFs.registerStats(external, 100000, 50000, 50000);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Gallery.rows.clear();
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

		arcItem(page, 3);
		choose(1);
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(external, shared.getParentFile());
		assertTrue(shared.length() > 0);

		ByteArrayOutputStream image = new ByteArrayOutputStream();
		shadowOf(page.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), image);
		arcItem(page, 3);
		choose(2);
		assertEquals(page.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
		assertEquals("image/jpeg", Gallery.rows.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertEquals(0, (int) Gallery.rows.get(0).getAsInteger(MediaStore.Images.Media.IS_PENDING));
		assertTrue(image.size() > 0);

		arcItem(page, 3);
		choose(3);
		File copy = new File(external, "DCIM/temp.jpg");
		assertTrue(copy.length() > 0);
		assertEquals(copy.getAbsolutePath(), Gallery.rows.get(1).getAsString(MediaStore.Images.Media.DATA));
		ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(copy.getAbsolutePath(), clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
	}

	/** Host stand-in for the media provider, the gallery's store: keeps each row. */
	public static class Gallery extends ContentProvider {
		static final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(new ContentValues(values));
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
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
		js.JSDragGestureEnable(0);
		idle();
		pull(web);
		assertEquals("javascript:startReloadWaybillList();", last(web));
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
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("javascript:delBill('w'1');", last(web));
		js.deleteWaybill("w2");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("javascript:cancelDel();", last(web));

		WebView view = (WebView) ((PullToRefreshWebView) web).getRefreshableView();
		page.onTimerTick();
		idle();
		assertEquals("javascript:cancelDel();", last(web));
		shadowOf(view).getWebViewClient().onPageFinished(view, LIST);
		page.onTimerTick();
		idle();
		assertEquals("javascript:hasGetWebPage();", last(web));

		js.webPageResult("NO");
		idle();
		assertEquals(1, shadowOf(view).getReloadInvocations());
		assertFalse(((PullToRefreshWebView) web).ready);
		js.webPageResult("YES");
		idle();
		assertTrue(page.timerStarted);
	}
}
