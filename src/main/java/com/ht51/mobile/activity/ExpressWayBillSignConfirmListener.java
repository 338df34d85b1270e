/*
 * Confirm button of the sign dialog: marks the waybill as signed with updateSignStatus(true), then
 * closes the dialog. The unsign dialog has its own listener classes.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillSignConfirmListener implements DialogInterface.OnClickListener {
    final ExpressWayBillSignClickListener listener;
    ExpressWayBillSignConfirmListener(ExpressWayBillSignClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // true marks signed; the unsign dialog's counterpart is
        // ExpressWayBillUnsignConfirmListener.
        listener.activity.updateSignStatus(true);
        dialog.dismiss();
    }
}
