/*
 * Drives the my-home tab of HT51MainActivity under Robolectric. Each test builds the main
 * activity, checks the tab, then plays the calls a web page would make through JsBridge. It
 * asserts which page the tab's nested activity manager shows, what that page's web view loaded,
 * and whether the main tab bar is shown. Control runs from main to the group activity inside the
 * tab to the group's current page, so page() must be read again after any call that can switch
 * pages. Work posted to the main looper only runs when idle() drains it.
 */
package com.ht51.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;
import com.ht51.mobile.host.HostWebView;
import com.ht51.mobile.view.PullToRefreshWebView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyHomeTest {
	/**
	 * The URL the home page is expected to load first, and to load again after the what 256 call
	 * in the last test.
	 */
	static final String HOME = "http://m.ht51.com/android/2.0.1/home.php";
	HT51MainActivity main;
	MyHomeGroup group;

	@Before
	public void openMyHome() {
		// Both statics are set before buildActivity so they are already in place when setup()
		// creates the activity, and no test starts from what an earlier one left.
		HT51MainActivity.initialized = false;
		AppConfig.versionUrl = "http://127.0.0.1:1/";
		main = Robolectric.buildActivity(HT51MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.main_tab_myhome)).setChecked(true);
		// Checking the radio button makes HostTabHost start MyHomeGroup in main's
		// LocalActivityManager, and that group holds the pages in its own manager.
		group = (MyHomeGroup) main.getLocalActivityManager().getCurrentActivity();
	}

	static void idle() {
		// Runs every task posted to the main looper; page switches and loads posted through
		// handlers only take effect after this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The page shown inside the group, not the group itself; it changes with every page switch, so
	 * it is looked up fresh each time.
	 */
	Activity page() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Plays a page's call through JsBridge on the current page. */
	Activity call(String url, int what, int arg1) {
		// A new JsBridge is bound to whatever page is current, so one what value can lead to
		// different pages: 258 opens RegisterActivity from home but MyHomeExtranetInfoActivity
		// from the favourites page. The page current after idle() is returned.
		new JsBridge(page()).jumpAccountPage(url, what, arg1);
		idle();
		return page();
	}

	static HostWebView web(Activity page) {
		// webView is either a PullToRefreshWebView wrapping the WebView or the WebView itself; the
		// shadow is taken from the inner WebView in both cases.
		View v = ((BaseWebActivity) page).webView;
		WebView w = v instanceof PullToRefreshWebView ? (WebView) ((PullToRefreshWebView) v).getRefreshableView() : (WebView) v;
		return (HostWebView) Shadow.extract(w);
	}

	static String last(Activity page) {
		List<String> loaded = web(page).loaded;
		// The last URL or script the web view was asked to load; throws IndexOutOfBoundsException
		// if it loaded nothing.
		return loaded.get(loaded.size() - 1);
	}

	static void swipeRight(BaseWebActivity page) {
		long t = SystemClock.uptimeMillis();
		// A fling from x 10 to x 300 on the same y over 100 ms, with velocity 1000 along x only: a
		// rightward swipe of 290 px.
		page.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0),
				MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 100, 0), 1000, 0);
		idle();
	}

	static void backKey(Activity page) {
		// Calls the page's onKeyDown directly rather than dispatching through a window, so only
		// that page's handling is exercised.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	View tabBar() {
		// The main activity's tab bar; full-screen pages are expected to hide it and the home page
		// to show it.
		return main.findViewById(R.id.main_tab_group);
	}

	@Test
	public void homeLoadsReloadsAndOpensGuidePage() {
		MyHomeActivity home = (MyHomeActivity) page();
		assertEquals(HOME, last(home));
		assertEquals(View.VISIBLE, tabBar().getVisibility());

		// top_button_2 reloads once. The first tab click after setup leaves the count at 1, and
		// only a second click on the already selected tab reloads again, giving 2.
		home.findViewById(R.id.top_button_2).performClick();
		assertEquals(1, web(home).getReloadInvocations());
		main.findViewById(R.id.main_tab_myhome).performClick();
		assertEquals(1, web(home).getReloadInvocations());
		main.findViewById(R.id.main_tab_myhome).performClick();
		assertEquals(2, web(home).getReloadInvocations());

		// what 260 opens a guide page that shows the first title and hides the tab bar; its
		// top_button_1 returns to home and shows the bar again.
		Activity guide = call("http://m.guide.example/g1", 260, 0);
		assertTrue(guide instanceof MyHomePublicProductInfoActivity);
		assertEquals("精华攻略", ((TextView) guide.findViewById(R.id.tv_head)).getText().toString());
		assertEquals("http://m.guide.example/g1", last(guide));
		assertEquals(View.GONE, tabBar().getVisibility());
		guide.findViewById(R.id.top_button_1).performClick();
		assertTrue(page() instanceof MyHomeActivity);
		assertEquals(View.VISIBLE, tabBar().getVisibility());
	}

	@Test
	public void guidePagesHaveTheirTitlesAndWaybillPageLeadsBack() {
		// Titles are indexed by what minus 260, so what 260 to 263 map to indices 0 to 3; for
		// example, what 262 expects titles[2].
		String[] titles = { "精华攻略", "店铺攻略", "代购代刷", "信用投诉" };
		for (int what = 260; what <= 263; what++) {
			Activity guide = call("http://m.guide.example/" + what, what, 0);
			assertTrue(guide instanceof MyHomePublicProductInfoActivity);
			assertEquals(titles[what - 260], ((TextView) guide.findViewById(R.id.tv_head)).getText().toString());
			assertEquals("http://m.guide.example/" + what, last(guide));
			// what 261 is left by a swipe and the others by the back key, so one loop covers both
			// ways back.
			if (what == 261)
				swipeRight((BaseWebActivity) guide);
			else
				backKey(guide);
			assertTrue(page() instanceof MyHomeActivity);
		}

		// what 264 opens the waybill page, whose head text comes from the express_info string
		// resource rather than from the title list.
		Activity waybill = call("http://m.waybill.example/info?id=5", 264, 0);
		assertTrue(waybill instanceof MyHomeWayBillInfoActivity);
		assertEquals("http://m.waybill.example/info?id=5", last(waybill));
		assertEquals(main.getString(R.string.express_info), ((TextView) waybill.findViewById(R.id.tv_head)).getText().toString());
		assertEquals(View.GONE, tabBar().getVisibility());
		waybill.findViewById(R.id.top_button_1).performClick();
		assertTrue(page() instanceof MyHomeActivity);
		// call returns the new waybill page, which swipeRight then closes.
		swipeRight((BaseWebActivity) call("http://m.waybill.example/info?id=6", 264, 0));
		assertTrue(page() instanceof MyHomeActivity);
	}

	@Test
	public void favouritesOpenOverseasPageWithLanguageAndBack() {
		String favourites = "http://m.ht51.com/android/2.0.1/favorite.php";
		// what 259 opens the favourites page, which hides the tab bar.
		Activity fav = call(favourites, 259, 0);
		assertTrue(fav instanceof MyHomeFavoritesInfoActivity);
		assertEquals(favourites, last(fav));
		assertEquals(View.GONE, tabBar().getVisibility());

		String product = "http://www.shop.example/item/1";
		// From the favourites page, 258 with arg1 0 opens the overseas page untranslated, so its
		// language button starts with tag en.
		MyHomeExtranetInfoActivity info = (MyHomeExtranetInfoActivity) call(product, 258, 0);
		assertEquals(product, last(info));
		assertEquals("en", info.langButton.getTag());
		// The first press switches the tag to cn and loads the translation redirect, with the
		// original URL percent-encoded as its u parameter.
		info.langButton.performClick();
		assertEquals("cn", info.langButton.getTag());
		assertTrue(last(info).endsWith("mobile_translate_redirection.php?u=http%3A%2F%2Fwww.shop.example%2Fitem%2F1"));
		// Two history entries give the shadow web view a step back and, after it, a step forward;
		// each bottom button is then counted once.
		web(info).pushEntryToHistory(product);
		web(info).pushEntryToHistory(product + "/more");
		info.findViewById(R.id.group3_bottom_button_1).performClick();
		assertEquals(1, web(info).getGoBackInvocations());
		info.findViewById(R.id.group3_bottom_button_2).performClick();
		assertEquals(1, web(info).getGoForwardInvocations());
		// A second press flips the tag back to en and runs backOriginalUrl in the page instead of
		// loading the original URL again.
		info.langButton.performClick();
		assertEquals("en", info.langButton.getTag());
		assertEquals("javascript:backOriginalUrl();", last(info));

		// Back lands on the same favourites page, whose last load is still its own URL, so it was
		// kept and not reloaded.
		info.findViewById(R.id.top_button_1).performClick();
		fav = page();
		assertTrue(fav instanceof MyHomeFavoritesInfoActivity);
		assertEquals(favourites, last(fav));

		// arg1 1 opens the page already in the translated state, with tag cn.
		info = (MyHomeExtranetInfoActivity) call(product, 258, 1);
		assertEquals("cn", info.langButton.getTag());
		backKey(info);
		assertTrue(page() instanceof MyHomeFavoritesInfoActivity);
		// A swipe from an overseas page also returns to favourites, and a back key from there
		// returns to home.
		swipeRight((BaseWebActivity) call(product, 258, 0));
		assertEquals(favourites, last(page()));
		backKey(page());
		assertTrue(page() instanceof MyHomeActivity);
	}

	@Test
	public void loginAndRegisterOpenWithTabBarHidden() {
		// what 257 from home opens LoginActivity, which hides the tab bar.
		Activity login = call("http://m.ht51.com/android/2.0.1/login.php", 257, 0);
		assertTrue(login instanceof LoginActivity);
		assertEquals("http://m.ht51.com/android/2.0.1/login.php", last(login));
		assertEquals(View.GONE, tabBar().getVisibility());
		login.findViewById(R.id.top_button_1).performClick();
		// The return to home is only checked after the looper is drained again.
		idle();
		assertTrue(page() instanceof MyHomeActivity);

		// what 258 from home opens RegisterActivity; from favourites the same value opens the
		// overseas page.
		Activity register = call("http://m.ht51.com/android/2.0.1/register.php", 258, 0);
		assertTrue(register instanceof RegisterActivity);
		assertEquals("http://m.ht51.com/android/2.0.1/register.php", last(register));
		assertEquals(View.GONE, tabBar().getVisibility());
	}

	/**
	 * Runs a bridge call that is expected to raise a dialog, drains the looper, and returns the
	 * latest AlertDialog after asserting that it is showing. A dismissed dialog left from an
	 * earlier step of the same test fails the isShowing check.
	 */
	AlertDialog confirm(Runnable pageCall) {
		pageCall.run();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static void press(AlertDialog dialog, int button) {
		// Clicks the button of the given kind, then drains the looper so that work the click
		// posted has run.
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void logoutYesSignsOutAndBringsTabBarBack() {
		MyHomeActivity home = (MyHomeActivity) page();
		HT51Application app = (HT51Application) main.getApplication();
		// Logged-in state 1 before the call; a completed quit is expected to leave state 2.
		app.setLoginState(1);
		((PullToRefreshWebView) home.webView).hideMenu();
		assertEquals(0, ((PullToRefreshWebView) home.webView).menuVisible);

		// With empty account fields while logged in, saveUserAccount asks the user to confirm
		// logout.
		AlertDialog dialog = confirm(() -> new JsBridge(home).saveUserAccount("", ""));
		assertEquals(main.getString(R.string.logout_confirm), shadowOf(dialog).getMessage().toString());
		// In these dialogs the negative button confirms: it runs userQuit, sets login state 2,
		// shows the menu and the tab bar, and closes the dialog.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("javascript:userQuit();", last(home));
		assertEquals(2, app.getLoginState());
		assertEquals(1, ((PullToRefreshWebView) home.webView).menuVisible);
		assertEquals(View.VISIBLE, tabBar().getVisibility());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void confirmationsRunTheirScripts() {
		MyHomeActivity home = (MyHomeActivity) page();
		HT51Application app = (HT51Application) main.getApplication();

		AlertDialog dialog = confirm(() -> new JsBridge(home).deleteMyMessage("m7"));
		assertEquals(main.getString(R.string.delete_message_confirm), shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("javascript:delMessage('m7');", last(home));
		// The positive button cancels, and the page gets cancelDel instead of the delete script.
		press(confirm(() -> new JsBridge(home).deleteMyMessage("m8")), AlertDialog.BUTTON_POSITIVE);
		assertEquals("javascript:cancelDel();", last(home));

		dialog = confirm(() -> new JsBridge(home).deleteMyFavorite("f3"));
		assertEquals(main.getString(R.string.delete_favorite_confirm), shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("javascript:delFavorites('f3');", last(home));
		press(confirm(() -> new JsBridge(home).deleteMyFavorite("f4")), AlertDialog.BUTTON_POSITIVE);
		assertEquals("javascript:cancelDel();", last(home));

		app.setLoginState(1);
		// Load count taken before the cancelled logout and the home call; it is checked at the end
		// to prove that the home call loaded something new.
		int before = web(home).loaded.size();
		// Null fields also raise the logout question; cancelling keeps state 1 and never loads
		// userQuit.
		press(confirm(() -> new JsBridge(home).saveUserAccount(null, null)), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, app.getLoginState());
		assertEquals("javascript:cancelDel();", last(home));
		assertTrue(!web(home).loaded.contains("javascript:userQuit();"));

		// Clearing the animation first makes the later assertNotNull prove that the call itself
		// started one.
		tabBar().setAnimation(null);
		// what 256 with a null URL sets login state 2 and reloads HOME on the home page.
		call(null, 256, 0);
		assertEquals(2, app.getLoginState());
		assertNotNull(tabBar().getAnimation());
		assertEquals(HOME, last(home));
		assertTrue(web(home).loaded.size() > before);
	}
}
