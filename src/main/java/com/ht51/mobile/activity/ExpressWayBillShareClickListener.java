/*
 * Share button of the waybill detail screen; a tap only calls the activity's shareImage and keeps
 * no state of its own.
 */
package com.ht51.mobile.activity;

import android.view.View;

/**
 * 运单分享按钮句柄
 *
 */
class ExpressWayBillShareClickListener implements View.OnClickListener {
    final ExpressWayBillInfoActivity activity;
	ExpressWayBillShareClickListener( ExpressWayBillInfoActivity instance ) {
		activity = instance;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		activity.shareImage();
	}
}
