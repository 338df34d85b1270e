/*
 * Click handler that reloads the company selection page's web view in place, keeping its current
 * URL.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class TransportCompanyReloadClickListener implements View.OnClickListener {
	final ExpressSelectTransportCompanyActivity activity;

	TransportCompanyReloadClickListener(ExpressSelectTransportCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((WebView) activity.webView).reload();
	}
}
