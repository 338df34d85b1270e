/*
 * Move listener for the express page's pull-to-refresh view: each move collapses the arc menu,
 * then shows the view's menu when the move is up and hides it otherwise.
 */
package com.ht51.mobile.activity;

import com.ht51.mobile.view.OnMoveListener;
import com.ht51.mobile.view.PullToRefreshWebView;

class ExpressPullRefreshListener implements OnMoveListener {
	final ExpressActivity activity;

	ExpressPullRefreshListener(ExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoveChanged(boolean up) {
		activity.arcMenu.collapse();
		if (up) {
			((PullToRefreshWebView) activity.webView).showMenu();
		} else {
			((PullToRefreshWebView) activity.webView).hideMenu();
		}
	}
}
