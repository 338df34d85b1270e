/*
 * Delete button handler of the waybill detail screen, which builds and shows a new confirm dialog
 * on every tap. The dialog's listeners reach the activity through this object's activity field.
 * The cancel listener is on the positive button with the delete_no label, and the confirm listener
 * is on the negative button with the delete_yes label.
 */
package com.ht51.mobile.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ht51.mobile.R;

/**
 * 运单删除按钮句柄
 *
 */
class ExpressWayBillDeleteClickListener implements View.OnClickListener {
    final ExpressWayBillInfoActivity activity;

    ExpressWayBillDeleteClickListener(ExpressWayBillInfoActivity activity) {
        this.activity = activity;
    }

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The dialog is built on the parent group activity, not on the embedded child screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.getParent());
		builder.setMessage(activity.getString( R.string.delete_confirm) );
		builder.setTitle(activity.getString( R.string.delete_title) );
		builder.setPositiveButton(activity.getString(R.string.delete_no), new ExpressWayBillDeleteCancelListener(this));
		builder.setNegativeButton(activity.getString(R.string.delete_yes), new ExpressWayBillDeleteConfirmListener(this));
		AlertDialog dialog = builder.create();
		// Touching outside does not close the dialog; the back key still can, and then neither
		// listener runs.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
