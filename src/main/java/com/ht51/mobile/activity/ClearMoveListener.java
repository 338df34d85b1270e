/*
 * Scroll callback for ClearActivity that leaves any arc menu alone, unlike the Amazon, Coupon and
 * Express listeners, and only drives the web view's menu.
 */
package com.ht51.mobile.activity;

import com.ht51.mobile.view.OnMoveListener;
import com.ht51.mobile.view.PullToRefreshWebView;

/**
 * Shows or hides the web view's menu as the move state changes. The activity's webView must be a
 * PullToRefreshWebView.
 */
class ClearMoveListener implements OnMoveListener
{
	final ClearActivity activity;

	ClearMoveListener(ClearActivity act)
	{
	    // The activity's webView is only read when a move comes in.
	    activity = act;
	}

	@Override
	public void onMoveChanged(boolean showing)
	{
	    if (showing) {
	        ((PullToRefreshWebView) activity.webView).showMenu();
	    } else {
	        ((PullToRefreshWebView) activity.webView).hideMenu();
	    }
	}
}
