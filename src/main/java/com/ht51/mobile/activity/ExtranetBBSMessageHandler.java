/*
 * Handler tied to the ExtranetBBS page whose handleMessage ignores every message it receives.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class ExtranetBBSMessageHandler extends Handler {
	final ExpressExtranetBBSActivity activity;

	ExtranetBBSMessageHandler(ExpressExtranetBBSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
