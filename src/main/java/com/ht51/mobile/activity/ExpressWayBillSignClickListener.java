/*
 * Sign button handler of the waybill detail screen, which builds a new confirm dialog on every
 * tap. Its cancel listener is on the positive button with the mark_finish_no label. Its confirm
 * listener is on the negative button with the mark_finish_yes label and marks the waybill as
 * signed.
 */
package com.ht51.mobile.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ht51.mobile.R;

/**
 * 运单确认签收按钮句柄
 *
 *
 */
class ExpressWayBillSignClickListener implements View.OnClickListener {
    final ExpressWayBillInfoActivity activity;

    ExpressWayBillSignClickListener(ExpressWayBillInfoActivity instance) {
        activity = instance;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The dialog is built on the parent group activity, not on the embedded child screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.getParent());
		builder.setMessage(activity.getString(R.string.mark_finish_confirm));
		builder.setTitle(activity.getString(R.string.mark_finish_title));
		builder.setPositiveButton(activity.getString(R.string.mark_finish_no), new ExpressWayBillSignCancelListener(this));
		builder.setNegativeButton(activity.getString(R.string.mark_finish_yes), new ExpressWayBillSignConfirmListener(this));
		AlertDialog dialog = builder.create();
		// Touching outside does not close the dialog; the back key still can, and then neither
		// listener runs.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
