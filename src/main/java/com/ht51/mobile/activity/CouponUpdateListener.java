/*
 * WeChat result listener for CouponActivity that logs and then calls onShareResult(0) on the web
 * view whatever the result, since succeed is not read.
 */
package com.ht51.mobile.activity;

import android.util.Log;

import com.ht51.mobile.view.PullToRefreshWebView;

class CouponUpdateListener extends EmptyWxResultListener
{
    final CouponActivity activity;

    CouponUpdateListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean succeed)
    {
        Log.d("CouponActivity", "update coupon");
        ((PullToRefreshWebView) activity.webView).onShareResult(0);
    }

}
