/*
 * Robolectric tests of the forum tab. setUp starts the main activity with the forum radio button
 * checked and keeps its BBSGroup. Each test then reaches the current page through that group's
 * LocalActivityManager. The helpers unwrap the page's WebView from its PullToRefreshWebView when
 * there is one, and read the URLs recorded by the HostWebView shadow. JsBridge calls and handler
 * messages are followed by idle(), so their posted work has run before the asserts.
 */
package com.ht51.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ht51.mobile.R;
import com.ht51.mobile.host.HostWebView;
import com.ht51.mobile.view.PullToRefreshWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
	static final String LIST = "http://m.mall.example/android/2.0.1/bbs_manage.php?def=0";

	HT51MainActivity main;
	BBSGroup group;

	@Before
	public void setUp() {
		// initialized is static and checkUpdate can set it, so each test clears it before
		// launching a new main activity.
		HT51MainActivity.initialized = false;
		// Port 1 on loopback gives the launch's update check no answer, so no real server is
		// reached.
		AppConfig.versionUrl = "http://127.0.0.1:1/";
		main = Robolectric.buildActivity(HT51MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.main_tab_bbs)).setChecked(true);
		// Valid only after the radio check above, which makes the forum group the main screen's
		// current activity.
		group = (BBSGroup) main.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Re-read on every call, because jumps replace the group's current page.
	 */
	BaseWebActivity page() {
		return (BaseWebActivity) group.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * page.webView is either the WebView itself or a PullToRefreshWebView that wraps it; both
	 * cases yield the plain WebView so that shadows can be taken from it.
	 */
	static WebView web(BaseWebActivity page) {
		return page.webView instanceof PullToRefreshWebView
				? (WebView) ((PullToRefreshWebView) page.webView).getRefreshableView() : (WebView) page.webView;
	}

	static HostWebView host(BaseWebActivity page) {
		// The WebView's shadow is a HostWebView, whose loaded list holds the URLs given to the
		// view in order.
		return (HostWebView) Shadow.extract(web(page));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void forumLoadsOnFirstResumeAndRefreshes() {
		BBSActivity page = (BBSActivity) page();
		assertEquals(main.getString(R.string.button_bbs), main.getLocalActivityManager().getCurrentId());
		// The first resume loads the list URL exactly once; a second entry here would mean a
		// double load at start.
		assertEquals(1, host(page).loaded.size());
		assertEquals(LIST, host(page).loaded.get(0));

		// top_button_2 reloads the WebView instead of loading the URL again, so only the reload
		// count moves.
		page.findViewById(R.id.top_button_2).performClick();
		assertEquals(1, shadowOf(web(page)).getReloadInvocations());

		// the tab clicked again refreshes from the second click
		RadioButton tab = (RadioButton) main.findViewById(R.id.main_tab_bbs);
		tab.performClick();
		// The first click on the already checked tab does not reload, so the count stays at the 1
		// left by top_button_2.
		assertEquals(1, shadowOf(web(page)).getReloadInvocations());
		tab.performClick();
		assertEquals(2, shadowOf(web(page)).getReloadInvocations());
	}

	@Test
	public void linkPageOpensWithItsButtonsAndReturns() {
		// Jump code 257 with a title opens a BBSExtranetActivity in the same group, as the cast
		// below checks; idle lets the posted jump run first.
		new JsBridge(page()).jumpBBSPage("http://m.bbs.example/t/1", 257, 0, "A topic");
		idle();
		BBSExtranetActivity link = (BBSExtranetActivity) page();
		assertEquals("http://m.bbs.example/t/1", host(link).loaded.get(0));
		assertEquals("A topic", ((TextView) link.findViewById(R.id.tv_head)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.main_tab_group).getVisibility());

		// Two history entries give the WebView both a back step and a forward step, so goBack and
		// goForward can each be counted once.
		shadowOf(web(link)).pushEntryToHistory("http://m.bbs.example/t/1");
		shadowOf(web(link)).pushEntryToHistory("http://m.bbs.example/t/1/p2");
		link.findViewById(R.id.group3_bottom_button_1).performClick();
		link.findViewById(R.id.group3_bottom_button_2).performClick();
		// On this page top_button_2 loads the first URL again as a second entry, rather than
		// calling reload.
		link.findViewById(R.id.top_button_2).performClick();
		assertEquals(1, shadowOf(web(link)).getGoBackInvocations());
		assertEquals(1, shadowOf(web(link)).getGoForwardInvocations());
		assertEquals(2, host(link).loaded.size());
		assertEquals("http://m.bbs.example/t/1", host(link).loaded.get(1));

		// top_button_1 closes the link page, shows the forum list again and brings the tab bar
		// back.
		link.findViewById(R.id.top_button_1).performClick();
		assertTrue(page() instanceof BBSActivity);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_group).getVisibility());

		new JsBridge(page()).jumpBBSPage("http://m.bbs.example/t/2", 257, 0, "Other");
		idle();
		// The back key on a second link page has to lead to the forum list, just as top_button_1
		// does.
		page().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page() instanceof BBSActivity);
	}

	@Test
	public void pageCheckAndTimerTick() {
		BBSActivity page = (BBSActivity) page();
		PullToRefreshWebView pull = (PullToRefreshWebView) page.webView;

		// A NO result reloads the page and leaves the timer off.
		new JsBridge(page).webPageResult("NO");
		idle();
		assertFalse(page.timerStarted);
		assertEquals(1, shadowOf(web(page)).getReloadInvocations());

		// Message 38 loads nothing while the pull view is not ready. Once ready is set, it calls
		// hasGetWebPage() in the page.
		page.getHandler().obtainMessage(38).sendToTarget();
		idle();
		assertEquals(1, host(page).loaded.size());
		pull.ready = true;
		page.getHandler().obtainMessage(38).sendToTarget();
		idle();
		assertEquals("javascript:hasGetWebPage();", host(page).loaded.get(1));

		// A YES result is what starts the timer.
		new JsBridge(page).webPageResult("YES");
		idle();
		assertTrue(page.timerStarted);
	}
}
