/*
 * Back-button click handler that calls goBack on the express company web page activity it was
 * built with.
 */
package com.ht51.mobile.activity;

import android.view.View;

/**
 * 快递公司网站返回按钮句柄
 *
 */
class ExpressTransportBackClickListener implements View.OnClickListener {
    final ExpressTransportCompanyActivity activity;
	ExpressTransportBackClickListener( ExpressTransportCompanyActivity instance ) {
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
