/*
 * Click handler that loads the page's stored url again, so the web view returns to its start page
 * instead of reloading the current one.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class ExtranetBBSReloadClickListener implements View.OnClickListener {
	final ExpressExtranetBBSActivity activity;

	ExtranetBBSReloadClickListener(ExpressExtranetBBSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((WebView) activity.webView).loadUrl(activity.url);
	}
}
