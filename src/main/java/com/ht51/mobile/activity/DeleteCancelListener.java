/*
 * Dialog button handler for declining a delete: it tells the express page to cancel the pending
 * delete, then dismisses the dialog.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final ExpressMessageHandler handler;

	DeleteCancelListener(ExpressMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.cancelDelete();
		dialog.dismiss();
	}
}
