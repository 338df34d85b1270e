/*
 * Dialog button handler that confirms a pending delete on the express page.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ExpressMessageHandler handler;

	DeleteConfirmListener(ExpressMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 of the list stored by message 17 goes to deleteBill, so that list must be
		// non-empty.
		handler.activity.deleteBill((String) handler.activity.itemList.get(0));
		dialog.dismiss();
	}
}
