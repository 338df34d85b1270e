/*
 * Unsign button handler of the waybill detail screen, which builds a new confirm dialog on every
 * tap. It reuses the sign dialog's title and cancel label, so only its message and confirm label
 * differ. The cancel listener is on the positive button and ExpressWayBillUnsignConfirmListener is
 * on the negative button.
 */
package com.ht51.mobile.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ht51.mobile.R;

/**
 * 运单未确认签收按钮句柄
 *
 *
 */
class ExpressWayBillUnsignClickListener implements View.OnClickListener {
    final ExpressWayBillInfoActivity activity;

    ExpressWayBillUnsignClickListener(ExpressWayBillInfoActivity activity) {
        this.activity = activity;
    }
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The dialog is built on the parent group activity, not on the embedded child screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.getParent());
		builder.setMessage(activity.getString(R.string.mark_unfinish_confirm));
		builder.setTitle(activity.getString(R.string.mark_finish_title));
		builder.setPositiveButton(activity.getString(R.string.mark_finish_no), new ExpressWayBillUnsignCancelListener(this));
		builder.setNegativeButton(activity.getString(R.string.mark_unfinish_yes), new ExpressWayBillUnsignConfirmListener(this));
		AlertDialog dialog = builder.create();
		// Touching outside does not close the dialog; the back key still can, and then neither
		// listener runs.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
