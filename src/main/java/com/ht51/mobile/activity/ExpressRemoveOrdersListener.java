/*
 * Turns a choice from a removal menu into a removeOrders script call that runs in the express
 * page's web view.
 */
package com.ht51.mobile.activity;

import android.annotation.SuppressLint;

import com.ht51.mobile.view.PullToRefreshWebView;
import com.ht51.mobile.view.SelectionListener;

class ExpressRemoveOrdersListener implements SelectionListener {
	final ExpressActivity activity;

	ExpressRemoveOrdersListener(ExpressActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void select(int index) {
		String selectedUrl = null;
		// Only indexes 1 to 3 map to a call, and each passes its own number; 0 and any other index
		// leave selectedUrl null, so nothing runs.
		switch (index) {
			case 1:
				selectedUrl = "javascript:removeOrders(1);";
				break;
			case 2:
				selectedUrl = "javascript:removeOrders(2);";
				break;
			case 3:
				selectedUrl = "javascript:removeOrders(3);";
				break;
		}
		if (selectedUrl != null) {
			((PullToRefreshWebView) activity.webView).loadPage(selectedUrl);
		}
	}
}
