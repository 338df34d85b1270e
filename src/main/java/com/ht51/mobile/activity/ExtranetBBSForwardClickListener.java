/*
 * Click handler that moves the ExtranetBBS page's web view one entry forward in the web view's own
 * history.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class ExtranetBBSForwardClickListener implements View.OnClickListener {
	final ExpressExtranetBBSActivity activity;

	ExtranetBBSForwardClickListener(ExpressExtranetBBSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((WebView) activity.webView).goForward();
	}
}
