/*
 * Pull-to-refresh callback for CouponActivity that reloads its web view through
 * PullToRefreshWebView.refreshPage(false).
 */
package com.ht51.mobile.activity;

import com.ht51.mobile.view.OnRefreshListener;
import com.ht51.mobile.view.PullToRefreshWebView;

class CouponReloadListener
	implements OnRefreshListener
{
	final CouponActivity activity;

	CouponReloadListener(CouponActivity couponActivity)
	{
	    activity = couponActivity;
	}

	@Override
	public void onRefresh()
	{
	    ((PullToRefreshWebView) activity.webView).refreshPage(false);
	}
}
