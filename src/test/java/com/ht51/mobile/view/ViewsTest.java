/*
 * Tests the app's custom views by feeding them hand-built touch events and idling the main looper
 * instead of rendering anything. Each test starts from a freshly set-up main activity and switches
 * tabs through the radio buttons. It digs the page activity out of the nested ActivityGroup, then
 * checks the views' own state and the HostWebView shadow's record of loads and reloads. Animations
 * and delayed posts move forward only when a helper idles the looper, so every assertion depends
 * on where those idle calls sit.
 */
package com.ht51.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ht51.mobile.R;
import com.ht51.mobile.activity.AppConfig;
import com.ht51.mobile.activity.HT51MainActivity;
import com.ht51.mobile.host.HostWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private HT51MainActivity main;

	@Before
	public void setUp() {
		// Set before the activity is built, so anything that reads it during startup gets a
		// loopback address; port 1 there normally refuses connections.
		AppConfig.versionUrl = "http://127.0.0.1:1/";
		main = Robolectric.buildActivity(HT51MainActivity.class).setup().get();
	}

	private static void idle() {
		// Runs only the tasks already due on the main looper without moving its clock, so posts
		// with a delay stay pending.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Activity openTab(int radioId) {
		((RadioButton) main.findViewById(radioId)).setChecked(true);
		// Idling lets any work queued by the tab switch finish before the new page is looked up.
		idle();
		ActivityGroup group = (ActivityGroup) main.getLocalActivityManager().getCurrentActivity();
		// Returns the page, not the group: each tab is an ActivityGroup, and its own manager holds
		// the visible page.
		return group.getLocalActivityManager().getCurrentActivity();
	}

	private static MotionEvent event(int action, float y) {
		// Down time and event time are both 0 and x is fixed at 50, so only the action and y
		// change between events.
		return MotionEvent.obtain(0, 0, action, 50, y, 0);
	}

	/**
	 * A finger pulling from y 100 down to toY and lifting, delivered as ViewGroup does while the web
	 * view under the finger holds the touch: intercept checks until the layout takes it over.
	 */
	private static void pull(PullToRefreshBase view, float toY) {
		view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
		boolean taken = false;
		// Moves come every 20 px starting at 120. With toY 260 they are 120, 140, ..., 260; with
		// toY 250 the last move is 240 and only the lift reaches 250.
		for (float y = 120; y <= toY; y += 20) {
			if (taken)
				view.onTouchEvent(event(MotionEvent.ACTION_MOVE, y));
			else
				taken = view.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, y));
		}
		// The lift goes wherever the rest of the gesture went; if the layout never intercepted, it
		// gets only another intercept call.
		if (taken)
			view.onTouchEvent(event(MotionEvent.ACTION_UP, toY));
		else
			view.onInterceptTouchEvent(event(MotionEvent.ACTION_UP, toY));
	}

	private static HostWebView web(PullToRefreshWebView view) {
		// The inner view is a WebView, and its shadow is the HostWebView that records URLs and
		// counts reloads.
		return (HostWebView) Shadow.extract((WebView) view.getRefreshableView());
	}

	/** Lets a view animation run to its end: the main screen draws frames while the looper idles. */
	private static void endAnimation(View view) {
		// Idles for the animation's hinted duration plus 100 ms of slack so that its end has been
		// handled. The view must have an animation set, because a null from getAnimation() throws
		// here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.getAnimation().computeDurationHint() + 100));
	}

	@Test
	public void pullPastHeaderOnCouponPageReloadsIt() {
		PullToRefreshWebView view = (PullToRefreshWebView) openTab(R.id.main_tab_coupon).findViewById(R.id.coupon_webview);
		int header = view.getHeaderHeight();
		// Every pull distance below is built from the header height, so a zero height would make
		// them meaningless.
		assertTrue(header > 0);

		// For a 60 px header, toY is 100 + 120 + 40 = 260, a 160 px drag, which the test expects
		// to pass the refresh point.
		pull(view, 100 + 2 * header + 40);
		assertTrue(view.isRefreshing());
		// Exactly one reload, as counted by ShadowWebView, shows the refresh reloaded the page
		// rather than loading a new URL.
		assertEquals(1, web(view).getReloadInvocations());
	}

	@Test
	public void shortPullSpringsBackAndDisabledPullDoesNothing() throws Exception {
		PullToRefreshWebView coupon = (PullToRefreshWebView) openTab(R.id.main_tab_coupon).findViewById(R.id.coupon_webview);
		int header = coupon.getHeaderHeight();
		coupon.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
		// A 20 px downward move is enough for the layout to claim the gesture from the web view.
		assertTrue(coupon.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 120)));
		// Drags only one header height, less than a refreshing pull, yet the layout must already
		// have scrolled.
		coupon.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + header));
		assertNotEquals(0, coupon.getScrollY());
		coupon.onTouchEvent(event(MotionEvent.ACTION_UP, 100 + header));
		// the spring-back runs on the wall clock (about 190 ms)
		for (int i = 0; i < 50 && coupon.getScrollY() != 0; i++) {
			// Both clocks have to move: the sleep advances the wall time the spring-back reads,
			// and idling runs the frames it posts. Fifty rounds of 20 ms cap the wait at about one
			// second.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertEquals(0, coupon.getScrollY());
		assertFalse(coupon.isRefreshing());
		assertEquals(0, web(coupon).getReloadInvocations());

		// the forum page turns pulling off
		PullToRefreshWebView bbs = (PullToRefreshWebView) openTab(R.id.main_tab_bbs).findViewById(R.id.bbs_webview);
		// Counts the loads the forum page made while starting, so the check below only looks for
		// new ones.
		int before = web(bbs).loaded.size();
		pull(bbs, 100 + 2 * bbs.getHeaderHeight() + 40);
		assertEquals(0, bbs.getScrollY());
		assertFalse(bbs.isRefreshing());
		// An unchanged count means the pull issued no reload and no new load.
		assertEquals(before, web(bbs).loaded.size());
	}

	@Test
	public void arcMenuTouchExpandsItemsOnArcAndItemClickRunsActionAndCollapses() {
		Activity page = openTab(R.id.main_tab_coupon);
		ArcMenu menu = (ArcMenu) page.findViewById(R.id.arc_menu);
		ArcLayout items = menu.itemLayout;
		View control = menu.findViewById(R.id.control_layout);

		// A down on the control expands the menu at once, while the items' fly-out animations keep
		// running.
		control.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
		assertTrue(items.isExpanded());
		endAnimation(items.getChildAt(items.getChildCount() - 1));
		// Once the animation has ended, the flag is back at 1; the second test shows it is 0 while
		// items are still moving.
		assertEquals(1, items.getClickFlag());

		// laid out: the first item straight above the control's centre, the last straight right of it
		menu.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
		View first = items.getChildAt(0);
		View last = items.getChildAt(items.getChildCount() - 1);
		// c is half an item's larger side. For 40 px items and radius R, the first centre sits at
		// (20, height - 20 - R) and the last at (20 + R, height - 20).
		int c = Math.max(first.getMeasuredWidth(), first.getMeasuredHeight()) / 2;
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(c, (first.getLeft() + first.getRight()) / 2);
		assertEquals(items.getHeight() - c - ArcLayout.radius, (first.getTop() + first.getBottom()) / 2);
		assertEquals(c + ArcLayout.radius, (last.getLeft() + last.getRight()) / 2);
		assertEquals(items.getHeight() - c, (last.getTop() + last.getBottom()) / 2);

		// item 0 of the coupon page: goto_top()
		PullToRefreshWebView view = (PullToRefreshWebView) page.findViewById(R.id.coupon_webview);
		first.performClick();
		// Item 0 runs the page's script through loadUrl, so the last URL is that javascript: call.
		assertEquals("javascript:goto_top();", web(view).getLastLoadedUrl());
		endAnimation(first);
		assertFalse(items.isExpanded());
	}

	@Test
	public void arcMenuIgnoresTouchWhileMovingAndSecondTouchCollapses() {
		ArcMenu menu = (ArcMenu) openTab(R.id.main_tab_coupon).findViewById(R.id.arc_menu);
		ArcLayout items = menu.itemLayout;
		View control = menu.findViewById(R.id.control_layout);

		control.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
		// The second down arrives while the expand animation is still running and is ignored;
		// otherwise the menu would collapse straight away.
		control.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
		assertTrue(items.isExpanded());
		endAnimation(items.getChildAt(items.getChildCount() - 1));

		control.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
		assertFalse(items.isExpanded());
		// Touches stay blocked until the collapse animations finish, and 400 ms of looper time
		// covers them.
		assertEquals(0, items.getClickFlag());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(1, items.getClickFlag());
		items.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		items.layout(0, 0, items.getMeasuredWidth(), items.getMeasuredHeight());
		// After collapsing, a new layout leaves the items hidden rather than removed.
		assertEquals(View.INVISIBLE, items.getChildAt(0).getVisibility());
	}

	private static Dialog click(Dialog dialog, int position) {
		ListView list = (ListView) dialog.findViewById(R.id.content_list);
		// The click uses a null view and id 0. The idle then lets any dismissal or callback posted
		// by the click run before the caller checks.
		list.performItemClick(null, position, 0);
		idle();
		return dialog;
	}

	@Test
	public void menuDialogsShiftTheIndexByOneWithTitle() {
		Activity context = main.getLocalActivityManager().getCurrentActivity();
		final List<Integer> chosen = new ArrayList<Integer>();
		SelectionListener record = new SelectionListener() {
			public void select(int position) {
				chosen.add(position);
			}
		};
		String[] items = { "a", "b", "c" };

		// Choosing any item also dismisses the dialog.
		assertFalse(click(MenuDialogs.showMenuDialog(context, "Title", items, null, record), 1).isShowing());
		click(MenuDialogs.showMenuDialog(context, null, items, null, record), 1);
		// title and its line take two rows: the first item comes as 1
		click(MenuDialogs.showTitledMenuDialog(context, "Title", "line", items, null, record), 2);
		// Trace: with a title, row 1 gives 0; with no title, row 1 gives 1; in the titled dialog
		// with a line, row 2 gives 1.
		assertEquals("[0, 1, 1]", chosen.toString());
	}
}
