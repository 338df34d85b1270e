/*
 * Refresh button of the waybill detail screen: each tap asks the loaded page to run its
 * exeRefresh() script instead of reloading the address.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

/**
 * 运单重新加载按钮句柄
 *
 */
class ExpressWayBillRefreshClickListener implements View.OnClickListener {
    final ExpressWayBillInfoActivity activity;
	ExpressWayBillRefreshClickListener( ExpressWayBillInfoActivity instance ) {
		// Kept so each tap reaches the current web view.
		activity = instance;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		((WebView) activity.webView).loadUrl("javascript:exeRefresh();");
	}
}
