/*
 * One click handler per express toolbar button, with an action code fixed at construction choosing
 * the behaviour. Code 0 shows the menu and runs the page's goto_top script, and 1 loads the
 * waybill list. Code 2 asks to confirm deleting a waybill, and 3 shares a screenshot.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.widget.Toast;

import com.ht51.mobile.NetworkUtil;
import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

class ExpressToolbarClickListener implements View.OnClickListener {
	final ExpressActivity activity;
	/**
	 * Codes outside 0 to 3 make the click do nothing.
	 */
	final int action;

	ExpressToolbarClickListener(ExpressActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
			case 0:
				((PullToRefreshWebView) activity.webView).showMenu();
				String url = "javascript:goto_top();";
				((PullToRefreshWebView) activity.webView).loadPage(url);
				break;
			case 1:
				// With no network only a toast is shown, and the page is left as it is.
				if (!NetworkUtil.isNetworkAvailable(activity)) {
					Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				} else {
					((PullToRefreshWebView) activity.webView).showMenu();
					((PullToRefreshWebView) activity.webView).loadPage("http://m.express.example/android/2.0.1/waybill_list.php");
				}
				break;
			case 2:
				activity.confirmDeleteWaybill();
				break;
			case 3:
				activity.shareScreenshot();
				break;
		}
	}
}
