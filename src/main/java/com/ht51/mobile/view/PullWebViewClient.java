/*
 * Ends a pull-to-refresh cycle for the web view when a page finishes: images are allowed to load,
 * the pull view is reset and it is flagged ready.
 */
package com.ht51.mobile.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PullWebViewClient extends WebViewClient {
    final PullToRefreshWebView pullView;

    PullWebViewClient(PullToRefreshWebView pullView) {
        super();
        this.pullView = pullView;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.getSettings().setBlockNetworkImage(false);
        this.pullView.reset();
        this.pullView.ready = true;
    }
}
