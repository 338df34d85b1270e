/*
 * Cancel button of the unsign dialog: calls the activity's cancelDelete, then closes the dialog,
 * just like the sign and delete cancel buttons.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillUnsignCancelListener implements DialogInterface.OnClickListener {
    final ExpressWayBillUnsignClickListener listener;
    ExpressWayBillUnsignCancelListener(ExpressWayBillUnsignClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same cleanup call as the other two waybill dialogs.
        listener.activity.cancelDelete();
        dialog.dismiss();
    }
}
