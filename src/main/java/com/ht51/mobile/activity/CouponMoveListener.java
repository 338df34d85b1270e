/*
 * Scroll callback for CouponActivity's pull-to-refresh view. Unlike the Amazon and Express
 * listeners, it toggles the arc menu instead of collapsing it.
 */
package com.ht51.mobile.activity;

import com.ht51.mobile.view.OnMoveListener;
import com.ht51.mobile.view.PullToRefreshWebView;

class CouponMoveListener implements OnMoveListener {
	final CouponActivity activity;

	CouponMoveListener(CouponActivity couponActivity) {
		activity = couponActivity;
	}

	@Override
	public void onMoveChanged(boolean isShowing) {
		// The arc menu toggles on every call, so it stays in step only while the showing flag
		// alternates.
		activity.arcMenu.toggle();
		// The web view menu follows the flag, whatever state the arc menu is left in.
		if (isShowing)
			((PullToRefreshWebView) activity.webView).showMenu();
		else
			((PullToRefreshWebView) activity.webView).hideMenu();
	}
}
