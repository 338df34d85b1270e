/*
 * Message handler for the express company info screen whose handleMessage ignores every message,
 * so anything posted here is simply consumed.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 快递信息消息句柄
 *
 *
 */
class ExpressTransportCompanyInfoHandler extends Handler {
	final ExpressTransportCompanyInfoActivity activity;
	ExpressTransportCompanyInfoHandler( ExpressTransportCompanyInfoActivity instance ) {
		activity = instance;
	}
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		
	}
}
