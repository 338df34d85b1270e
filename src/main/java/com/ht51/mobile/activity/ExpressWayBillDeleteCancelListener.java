package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillDeleteCancelListener implements DialogInterface.OnClickListener {
    final ExpressWayBillDeleteClickListener outer;
    ExpressWayBillDeleteCancelListener(ExpressWayBillDeleteClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.cancelDelete();
        dialog.dismiss();
    }
}
