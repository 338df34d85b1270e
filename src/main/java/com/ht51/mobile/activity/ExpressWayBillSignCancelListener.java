/*
 * Cancel button of the confirm-sign dialog. It calls the activity's cancelDelete, as the delete
 * and unsign cancel buttons do, then closes the dialog.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillSignCancelListener implements DialogInterface.OnClickListener {
    final ExpressWayBillSignClickListener listener;
    ExpressWayBillSignCancelListener(ExpressWayBillSignClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same cleanup call is shared by all three waybill dialogs.
        listener.activity.cancelDelete();
        dialog.dismiss();
    }
}
