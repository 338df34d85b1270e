/*
 * Click handler that reloads the add-waybill page's web view in place, keeping its current URL.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class AddWaybillReloadClickListener implements View.OnClickListener {
	final ExpressAddWaybillActivity activity;

	AddWaybillReloadClickListener(ExpressAddWaybillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((WebView) activity.webView).reload();
	}
}
