/*
 * Back button handler for CouponDetailActivity that stops the web view's page load first and then
 * finishes the activity.
 */
package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class CouponDetailBackClickListener
	implements android.view.View.OnClickListener
{
	final CouponDetailActivity activity;

	CouponDetailBackClickListener(CouponDetailActivity detailActivity)
	{
	    activity = detailActivity;
	}

	public void onClick(View v)
	{
	    ((PullToRefreshWebView) activity.webView).stopPageLoading();
	    activity.finish();
	}
}
