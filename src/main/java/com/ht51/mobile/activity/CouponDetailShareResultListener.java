/*
 * WeChat share callback for CouponDetailActivity. It writes a debug log line under the
 * "CouponSpecialActivity" tag and then tells the web view.
 */
package com.ht51.mobile.activity;

import android.util.Log;

import com.ht51.mobile.view.PullToRefreshWebView;

/**
 * Every share result is forwarded to the pull-to-refresh web view with code 0, whatever resultOk
 * is.
 */
class CouponDetailShareResultListener extends EmptyWxResultListener {
	final CouponDetailActivity activity;

	CouponDetailShareResultListener(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean resultOk) {
		// The log tag names a different screen from the one this listener serves.
		Log.d("CouponSpecialActivity", "update coupon");
		((PullToRefreshWebView) activity.webView).onShareResult(0);
	}
}
