package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillSignConfirmListener implements DialogInterface.OnClickListener {
    final ExpressWayBillSignClickListener outer;
    ExpressWayBillSignConfirmListener(ExpressWayBillSignClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.updateSignStatus(true);
        dialog.dismiss();
    }
}
