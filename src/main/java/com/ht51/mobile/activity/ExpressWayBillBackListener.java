/*
 * Back-button handler for the waybill info screen that calls goBack on its activity.
 */
package com.ht51.mobile.activity;

import android.view.View;

/**
 * 运单信息返回按钮句柄
 *
 */
class ExpressWayBillBackListener implements View.OnClickListener {
    final ExpressWayBillInfoActivity activity;
	ExpressWayBillBackListener( ExpressWayBillInfoActivity instance ) {
		activity = instance;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
