/*
 * Robolectric tests of the sign-in and sign-up pages reached from the express tab and the account
 * tab. tab() checks a radio button and keeps that tab's group, and page() reads the group's
 * current page. JsBridge jumps open a LoginActivity or RegisterActivity, and later calls return to
 * the opening page. Along the way the tests check the shared preferences written by
 * saveUserAccount, the JavaScript sent back to the page, the tab bar's visibility and the login
 * state. click, idle and last come from ExpressTabTest.
 */
package com.ht51.mobile.activity;

import static com.ht51.mobile.activity.ExpressTabTest.click;
import static com.ht51.mobile.activity.ExpressTabTest.idle;
import static com.ht51.mobile.activity.ExpressTabTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;
import com.ht51.mobile.host.HostInputMethodManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	static final String URL = "http://m.waybill.example/login.php";
	static final String URL2 = "http://m.waybill.example/login.php?again=1";
	/**
	 * Read when the test instance is built, so tearDown can restore the RELEASE value that
	 * savingAccountDropsTheOpeningPage overwrites by reflection; Build.VERSION is shared by every
	 * later test.
	 */
	final String release = Build.VERSION.RELEASE;
	HT51MainActivity main;
	BaseGroupActivity group;

	@Before
	public void setUp() {
		AppConfig.versionUrl = "http://127.0.0.1:1/";
		// initialized is static, so it is cleared before each launch.
		HT51MainActivity.initialized = false;
		main = Robolectric.buildActivity(HT51MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", release);
	}

	/**
	 * The group field is set here, so page() works only after a tab() call.
	 */
	Activity tab(int radio) {
		((RadioButton) main.findViewById(radio)).setChecked(true);
		idle();
		group = (BaseGroupActivity) main.getLocalActivityManager().getCurrentActivity();
		return page();
	}

	Activity page() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	SharedPreferences shared() {
		// This is the preference file that saveUserAccount writes "user" to and that "user_id" is
		// read from.
		return main.getSharedPreferences("ht51shared", Context.MODE_PRIVATE);
	}

	int tabBar() {
		return main.findViewById(R.id.main_tab_group).getVisibility();
	}

	@Test
	public void loginFromExpressSavesUserBindsPushAndReturns() {
		// From the express page, code 261 with a URL opens a LoginActivity, which loads that URL
		// and hides the tab bar.
		new JsBridge(tab(R.id.main_tab_express)).jumpExpressPage(URL, 261, 0);
		idle();
		LoginActivity login = (LoginActivity) page();
		assertEquals(URL, last(login.webView));
		assertEquals(View.GONE, tabBar());
		click(login, R.id.top_button_2);
		assertEquals(1, shadowOf((WebView) login.webView).getReloadInvocations());

		// Only the user name is stored, never the password. With no user_id saved, no
		// setPushUserId call reaches the page, so the last load is still URL.
		new JsBridge(login).saveUserAccount("u1", "p1");
		idle();
		assertEquals("u1", shared().getString("user", null));
		assertEquals(null, shared().getString("passwd", null));
		assertEquals(URL, last(login.webView));
		// Both user_id and the name carry a quote, to show that each argument is backslash-escaped
		// inside the single-quoted JavaScript call: u'2 becomes 'u\'2' and b'1 becomes 'b\'1'.
		shared().edit().putString("user_id", "b'1").commit();
		new JsBridge(login).saveUserAccount("u'2", "p2");
		idle();
		assertEquals("javascript:setPushUserId('u\\'2','p2','b\\'1');", last(login.webView));

		// The cookie on the express list URL is set before the return jump; after that jump the
		// application reports login state 1.
		CookieManager.getInstance().setCookie(ExpressTabTest.LIST, "DedeUserID=42");
		// A null URL with code 256 closes the login page. Its window is detached, the express page
		// is current again and the tab bar comes back.
		new JsBridge(login).jumpExpressPage(null, 256, 0);
		idle();
		assertTrue(page() instanceof ExpressActivity);
		assertEquals(1, ((HT51Application) main.getApplication()).getLoginState());
		assertEquals(View.VISIBLE, tabBar());
		assertEquals(null, login.getWindow().getDecorView().getParent());

		// top_button_1 on a login page goes back without logging in. A later jump with another URL
		// shows a login page that loads URL2.
		new JsBridge(page()).jumpExpressPage(URL, 261, 0);
		idle();
		click(page(), R.id.top_button_1);
		assertTrue(page() instanceof ExpressActivity);
		new JsBridge(page()).jumpExpressPage(URL2, 261, 0);
		idle();
		assertEquals(URL2, last(((LoginActivity) page()).webView));
		assertEquals(View.GONE, tabBar());
	}

	@Test
	public void loginFromMyHomeReturnsHome() {
		// From the account tab, code 257 opens the login page, and the 256 return lands on
		// MyHomeActivity instead of the express page.
		Activity home = tab(R.id.main_tab_myhome);
		new JsBridge(home).jumpAccountPage(URL, 257, 0);
		idle();
		LoginActivity login = (LoginActivity) page();
		assertEquals(URL, last(login.webView));
		new JsBridge(login).jumpAccountPage(null, 256, 0);
		idle();
		assertTrue(page() instanceof MyHomeActivity);
		assertEquals(1, ((HT51Application) main.getApplication()).getLoginState());
	}

	@Test
	public void registerFromExpressOrMyHome() {
		// user_id is set up front, so saving the account right away calls setPushUserId with it.
		shared().edit().putString("user_id", "b1").commit();
		new JsBridge(tab(R.id.main_tab_express)).jumpExpressPage(URL, 262, 0);
		idle();
		RegisterActivity register = (RegisterActivity) page();
		assertEquals(URL, last(register.webView));
		assertEquals(View.GONE, tabBar());
		click(register, R.id.top_button_2);
		assertEquals(1, shadowOf((WebView) register.webView).getReloadInvocations());
		new JsBridge(register).saveUserAccount("u1", "p1");
		// As with login, only the user name is stored and the password is never kept in the
		// preferences.
		idle();
		assertEquals("u1", shared().getString("user", null));
		assertEquals(null, shared().getString("passwd", null));
		assertEquals("javascript:setPushUserId('u1','p1','b1');", last(register.webView));
		// the keyboard up while no view holds the focus
		HostInputMethodManager.active = true;
		// The static flag is set only around this click and cleared at once, so later pages don't
		// see an open keyboard.
		click(register, R.id.top_button_1);
		HostInputMethodManager.active = false;
		assertTrue(page() instanceof ExpressActivity);

		new JsBridge(page()).jumpExpressPage(URL2, 262, 0);
		idle();
		assertEquals(URL2, last(((RegisterActivity) page()).webView));
		assertEquals(View.GONE, tabBar());
		CookieManager.getInstance().setCookie(ExpressTabTest.LIST, "DedeUserID=42");
		new JsBridge(page()).jumpExpressPage(null, 256, 0);
		idle();
		assertTrue(page() instanceof ExpressActivity);
		assertEquals(1, ((HT51Application) main.getApplication()).getLoginState());

		// From the account tab, code 258 opens a RegisterActivity; a later 258 jump with URL2
		// shows a register page loading URL2.
		new JsBridge(tab(R.id.main_tab_myhome)).jumpAccountPage(URL, 258, 0);
		idle();
		assertTrue(page() instanceof RegisterActivity);
		new JsBridge(page()).jumpAccountPage(null, 256, 0);
		idle();
		assertTrue(page() instanceof MyHomeActivity);
		new JsBridge(page()).jumpAccountPage(URL2, 258, 0);
		idle();
		assertEquals(URL2, last(((RegisterActivity) page()).webView));
		assertEquals(View.GONE, tabBar());
	}

	/** From Android 2.3.7 on, saving the account drops the page that opened sign-in, to reload it after. */
	@Test
	public void savingAccountDropsTheOpeningPage() {
		// 4.0.4 is later than 2.3.7, so saving drops the express page that opened sign-in;
		// tearDown restores RELEASE.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "4.0.4");
		Activity express = tab(R.id.main_tab_express);
		new JsBridge(express).jumpExpressPage(URL, 261, 0);
		idle();
		new JsBridge(page()).saveUserAccount("u1", "p1");
		idle();
		assertEquals(null, express.getWindow().getDecorView().getParent());

		click(page(), R.id.top_button_1);
		// A fresh express page is taken after going back, since the one held before was dropped.
		express = page();
		new JsBridge(express).jumpExpressPage(URL, 262, 0);
		idle();
		new JsBridge(page()).saveUserAccount("u1", "p1");
		idle();
		assertEquals(null, express.getWindow().getDecorView().getParent());
	}
}
