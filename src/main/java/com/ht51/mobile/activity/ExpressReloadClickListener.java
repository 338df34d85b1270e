/*
 * Click handler that counts taps on the express page's reload control.
 */
package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class ExpressReloadClickListener implements View.OnClickListener {
	final ExpressActivity activity;

	ExpressReloadClickListener(ExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The first tap only raises the count to 1; from the second tap on, each tap refreshes the
		// page.
		activity.tapCount += 1;
		if (activity.tapCount > 1)
			((PullToRefreshWebView) activity.webView).refreshPage(false);
	}
}
