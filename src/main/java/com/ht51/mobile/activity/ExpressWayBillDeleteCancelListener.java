/*
 * Keep button of the waybill delete dialog: calls the activity's cancelDelete, then closes the
 * dialog.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillDeleteCancelListener implements DialogInterface.OnClickListener {
    final ExpressWayBillDeleteClickListener listener;
    ExpressWayBillDeleteCancelListener(ExpressWayBillDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancelDelete runs before the dialog closes.
        listener.activity.cancelDelete();
        dialog.dismiss();
    }
}
