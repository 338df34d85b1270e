/*
 * Handles the confirming button of the unsign dialog: it asks the activity held by the owning
 * click listener to set the sign status to false, then closes the dialog.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillUnsignConfirmListener implements DialogInterface.OnClickListener {
    final ExpressWayBillUnsignClickListener listener;
    ExpressWayBillUnsignConfirmListener(ExpressWayBillUnsignClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.updateSignStatus(false);
        dialog.dismiss();
    }
}
