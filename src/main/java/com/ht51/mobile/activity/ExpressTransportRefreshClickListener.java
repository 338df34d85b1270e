/*
 * Refresh-button handler that reloads the company page. The activity's webView field is cast to
 * WebView, which throws if it holds another view type.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

/**
 * 快递公司网站刷新按钮句柄
 *
 */
class ExpressTransportRefreshClickListener implements View.OnClickListener {
    final ExpressTransportCompanyActivity activity;
	ExpressTransportRefreshClickListener( ExpressTransportCompanyActivity instance ) {
		activity = instance;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		((WebView) activity.webView).reload();
	}

}
