/*
 * Ticker for the add-waybill page's loading animation: while the page's loading flag is true, it
 * sends message 12 to the page's handler about every 100 ms.
 */
package com.ht51.mobile.activity;

import android.os.Message;

class AddWaybillLoadingThread extends Thread {
	final ExpressAddWaybillActivity activity;

	AddWaybillLoadingThread(ExpressAddWaybillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.loading) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
			}
			Message message = new Message();
			message.what = 12;
			activity.getHandler().sendMessage(message);
		}
	}
}
