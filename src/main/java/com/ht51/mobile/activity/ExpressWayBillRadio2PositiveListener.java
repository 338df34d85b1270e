package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillRadio2PositiveListener implements DialogInterface.OnClickListener {
    final ExpressWayBillRadio2Listener outer;
    ExpressWayBillRadio2PositiveListener(ExpressWayBillRadio2Listener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.cancelDelete();
        dialog.dismiss();
    }
}
