package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillUnsignCancelListener implements DialogInterface.OnClickListener {
    final ExpressWayBillUnsignClickListener outer;
    ExpressWayBillUnsignCancelListener(ExpressWayBillUnsignClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.cancelDelete();
        dialog.dismiss();
    }
}
