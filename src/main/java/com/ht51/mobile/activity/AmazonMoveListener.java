/*
 * Scroll-direction callback for AmazonActivity's pull-to-refresh view, set in setupViews; it uses
 * the activity's package-visible arcMenu and webView fields directly.
 */
package com.ht51.mobile.activity;

import com.ht51.mobile.view.OnMoveListener;
import com.ht51.mobile.view.PullToRefreshWebView;

class AmazonMoveListener implements OnMoveListener {
	/**
	 * The screen whose arc menu and web view this listener drives.
	 */
	final AmazonActivity activity;

	AmazonMoveListener(AmazonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoveChanged(boolean up) {
		// Every move collapses the arc menu. Moving up shows the web view's menu; moving down
		// hides it.
		activity.arcMenu.collapse();
		if (up) {
			((PullToRefreshWebView) activity.webView).showMenu();
		} else {
			((PullToRefreshWebView) activity.webView).hideMenu();
		}
	}
}
