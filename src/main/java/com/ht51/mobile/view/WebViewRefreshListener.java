/*
 * On a pull, runs the page's flushAllOrder JavaScript function in the web view instead of
 * reloading it; the refreshing state lasts until reset is called.
 */
package com.ht51.mobile.view;

import android.webkit.WebView;

class WebViewRefreshListener implements OnRefreshListener {
    final PullToRefreshWebView pullView;

    WebViewRefreshListener(PullToRefreshWebView pullView) {
        super();
        this.pullView = pullView;
    }

    @Override
    public void onRefresh() {
        WebView webView = (WebView) this.pullView.getRefreshableView();
        webView.loadUrl("javascript:flushAllOrder();");
    }

}
