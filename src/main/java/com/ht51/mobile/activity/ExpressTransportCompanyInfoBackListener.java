/*
 * Back-button handler for the express company info screen that calls goBack on the activity it was
 * given.
 */
package com.ht51.mobile.activity;

import android.view.View;

/**
 * 快递信息返回按钮句柄
 *
 *
 */
class ExpressTransportCompanyInfoBackListener implements View.OnClickListener {
	final ExpressTransportCompanyInfoActivity activity;
	ExpressTransportCompanyInfoBackListener( ExpressTransportCompanyInfoActivity instance ) {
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
