/*
 * Click handler for CouponActivity that counts taps in tapCount; the first tap does nothing, and
 * the second and every later tap refresh the web view.
 */
package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class CouponPageClickListener
	implements android.view.View.OnClickListener
{
	final CouponActivity activity;

	CouponPageClickListener(CouponActivity couponActivity)
	{
	    activity = couponActivity;
	}

	public void onClick(View v)
	{
	    activity.tapCount++;
	    if (activity.tapCount > 1) {
	        ((PullToRefreshWebView) activity.webView).refreshPage(false);
	    }
	}
}
