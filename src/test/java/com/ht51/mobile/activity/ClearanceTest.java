/*
 * Robolectric walk through the clearance tab. Each test opens the main activity, checks that tab,
 * then drives pages with the JsBridge calls the web pages make. Every call puts a new activity
 * into ClearGroup's local manager, which page() reads back. The tests check the page class, its
 * last loaded url and whether the tab bar shows. Leaving covers the back button, the back key and
 * a right swipe, using helpers from MyHomeTest.
 */
package com.ht51.mobile.activity;

import static com.ht51.mobile.activity.MyHomeTest.backKey;
import static com.ht51.mobile.activity.MyHomeTest.idle;
import static com.ht51.mobile.activity.MyHomeTest.last;
import static com.ht51.mobile.activity.MyHomeTest.swipeRight;
import static com.ht51.mobile.activity.MyHomeTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ht51.mobile.R;
import com.ht51.mobile.host.HostInputMethodManager;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearanceTest {
	static final String INDEX = "file:///android_asset/html/discount_index.htm";
	static final String LIST = "http://m.mall.example/android/2.0.1/clear_list.php?cat=1";
	static final String PRODUCT = "http://m.mall.example/android/2.0.1/clear_info.php?id=9";
	HT51MainActivity main;
	ClearGroup group;

	@Before
	public void openClearance() {
		// The flag is static, so it is reset to give each test's main activity the same starting
		// value.
		HT51MainActivity.initialized = false;
		// Points the version url at loopback port 1, so that check reaches no outside host.
		AppConfig.versionUrl = "http://127.0.0.1:1/";
		main = Robolectric.buildActivity(HT51MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.main_tab_clear)).setChecked(true);
		group = (ClearGroup) main.getLocalActivityManager().getCurrentActivity();
	}

	Activity page() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * idle() runs the queued page switch, so page() then returns the activity that the call
	 * opened.
	 */
	Activity call(String url, int what) {
		new JsBridge(page()).jumpClearPage(url, what, 0);
		idle();
		return page();
	}

	View tabBar() {
		return main.findViewById(R.id.main_tab_group);
	}

	/** The url of the bundled index page's first category link, as its jumpClearPage(url, 1, 0) passes it. */
	String firstCategoryLink() throws Exception {
		// Reads the category url from the bundled page itself, so the test follows whatever that
		// page links to.
		try (InputStream in = main.getAssets().open("html/discount_index.htm")) {
			// The \A delimiter makes next() return the whole stream as one token.
			String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			Matcher m = Pattern.compile("jsobject\\.jumpClearPage\\('([^']*)', 1, 0\\)").matcher(html);
			assertTrue(m.find());
			return m.group(1);
		}
	}

	@Test
	public void indexLeadsToCategoryProductListAndInfoAndBack() throws Exception {
		Activity clear = page();
		assertTrue(clear instanceof ClearActivity);
		assertEquals(INDEX, last(clear));
		assertEquals(main.getString(R.string.button_clear), ((TextView) clear.findViewById(R.id.tv_head)).getText().toString());
		assertEquals(View.VISIBLE, tabBar().getVisibility());

		String category = firstCategoryLink();
		Activity categoryPage = call(category, 1);
		assertTrue(categoryPage instanceof ClearCategroyActivity);
		assertEquals(category, last(categoryPage));
		assertEquals(View.GONE, tabBar().getVisibility());

		Activity list = call(LIST, 256);
		assertTrue(list instanceof ClearProductListActivity);
		assertEquals(LIST, last(list));

		Activity info = call(PRODUCT, 258);
		assertTrue(info instanceof ClearProductInfoActivity);
		assertEquals(PRODUCT, last(info));

		backKey(info);
		list = page();
		assertTrue(list instanceof ClearProductListActivity);
		assertEquals(LIST, last(list));

		// The list's top button goes straight back to the index, skipping the category page, and
		// brings the tab bar back.
		list.findViewById(R.id.top_button_1).performClick();
		clear = page();
		assertTrue(clear instanceof ClearActivity);
		assertEquals(INDEX, last(clear));
		assertEquals(View.VISIBLE, tabBar().getVisibility());
	}

	@Test
	public void categoryLeadsBackByButtonSwipeAndKeyAndIndexRefreshes() throws Exception {
		String category = firstCategoryLink();
		Activity clear = page();
		clear.findViewById(R.id.top_button_2).performClick();
		// The index's refresh button reloads its web view exactly once.
		assertEquals(1, web(clear).getReloadInvocations());

		// Each round opens the category page again, then leaves it by button, swipe and back key
		// in turn.
		call(category, 1).findViewById(R.id.top_button_1).performClick();
		assertTrue(page() instanceof ClearActivity);
		assertEquals(View.VISIBLE, tabBar().getVisibility());
		swipeRight((BaseWebActivity) call(category, 1));
		assertTrue(page() instanceof ClearActivity);
		backKey(call(category, 1));
		assertTrue(page() instanceof ClearActivity);
		assertEquals(INDEX, last(page()));

		// the keyboard up while no view holds the focus
		HostInputMethodManager.active = true;
		backKey(call(category, 1));
		// Reset at once, since the static flag would otherwise reach later tests.
		HostInputMethodManager.active = false;
		assertTrue(page() instanceof ClearActivity);
	}

	@Test
	public void productInfoSwitchesLanguageBothWaysStepsAndSwipesBack() throws Exception {
		call(firstCategoryLink(), 1);
		call(LIST, 256);
		ClearProductInfoActivity info = (ClearProductInfoActivity) call(PRODUCT, 258);
		assertEquals("en", info.langButton.getTag());
		// The first click loads the redirection url with the page url percent-encoded inside it:
		// ':' becomes %3A, '/' %2F, '?' %3F and '=' %3D.
		info.langButton.performClick();
		assertEquals("cn", info.langButton.getTag());
		assertEquals("http://m.shop.example/mobile_translate_redirection.php?u="
				+ "http%3A%2F%2Fm.mall.example%2Fandroid%2F2.0.1%2Fclear_info.php%3Fid%3D9", last(info));
		info.langButton.performClick();
		assertEquals("en", info.langButton.getTag());
		// Switching back runs the page's own script instead of loading a url.
		assertEquals("javascript:backOriginalUrl();", last(info));

		// Two history entries give the web view something to go back and forward over.
		web(info).pushEntryToHistory(PRODUCT);
		web(info).pushEntryToHistory(PRODUCT + "&page=2");
		info.findViewById(R.id.group3_bottom_button_1).performClick();
		assertEquals(1, web(info).getGoBackInvocations());
		info.findViewById(R.id.group3_bottom_button_2).performClick();
		assertEquals(1, web(info).getGoForwardInvocations());

		swipeRight(info);
		assertTrue(page() instanceof ClearProductListActivity);
		info = (ClearProductInfoActivity) call(PRODUCT, 258);
		info.findViewById(R.id.top_button_1).performClick();
		assertTrue(page() instanceof ClearProductListActivity);
		assertEquals(LIST, last(page()));
	}
}
