/*
 * Pull-to-refresh callback for the express page that runs the page's flushAllOrder script in the
 * web view instead of reloading the URL.
 */
package com.ht51.mobile.activity;

import com.ht51.mobile.view.OnRefreshListener;
import com.ht51.mobile.view.PullToRefreshWebView;

class OrderFlushListener implements OnRefreshListener {
	final ExpressActivity activity;

	OrderFlushListener(ExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		((PullToRefreshWebView) activity.webView).loadPage("javascript:flushAllOrder();");
	}
}
