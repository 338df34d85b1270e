/*
 * WeChat share callback set by AmazonActivity.onResume; it ignores the result flag and always
 * passes 0 to the web view.
 */
package com.ht51.mobile.activity;

import com.ht51.mobile.view.PullToRefreshWebView;

class AmazonShareResultListener extends EmptyWxResultListener
{

    /**
     * The web view of this screen must be a PullToRefreshWebView.
     */
    final AmazonActivity activity;

    AmazonShareResultListener(AmazonActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(boolean flag)
    {
        ((PullToRefreshWebView)activity.webView).onShareResult(0);
    }
}
