package com.ht51.mobile.activity;

import com.ht51.mobile.view.PullToRefreshWebView;

class AmazonRefreshListener2 extends EmptyWxResultListener
{

    final AmazonActivity activity;

    AmazonRefreshListener2(AmazonActivity amazonactivity)
    {
        super();
        activity = amazonactivity;
    }

    @Override
    public void onResult(boolean flag)
    {
        ((PullToRefreshWebView)activity.webView).onShareResult(0);
    }
}
