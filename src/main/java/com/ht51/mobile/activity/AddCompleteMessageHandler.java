/*
 * Handler tied to the add-complete page whose handleMessage ignores every message it receives.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class AddCompleteMessageHandler extends Handler {
	final ExpressAddCompleteActivity activity;

	AddCompleteMessageHandler(ExpressAddCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
