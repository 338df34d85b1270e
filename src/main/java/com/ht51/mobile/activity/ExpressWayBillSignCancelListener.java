package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillSignCancelListener implements DialogInterface.OnClickListener {
    final ExpressWayBillSignClickListener outer;
    ExpressWayBillSignCancelListener(ExpressWayBillSignClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.cancelDelete();
        dialog.dismiss();
    }
}
