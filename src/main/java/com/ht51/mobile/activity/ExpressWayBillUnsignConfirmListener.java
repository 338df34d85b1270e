package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillUnsignConfirmListener implements DialogInterface.OnClickListener {
    final ExpressWayBillUnsignClickListener outer;
    ExpressWayBillUnsignConfirmListener(ExpressWayBillUnsignClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.updateSignStatus(false);
        dialog.dismiss();
    }
}
