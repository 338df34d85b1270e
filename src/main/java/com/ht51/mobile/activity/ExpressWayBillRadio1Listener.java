package com.ht51.mobile.activity;

import android.view.View;

/**
 * 运单分享按钮句柄
 *
 */
class ExpressWayBillRadio1Listener implements View.OnClickListener {
    final ExpressWayBillInfoActivity activity;
	ExpressWayBillRadio1Listener( ExpressWayBillInfoActivity instance ) {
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
