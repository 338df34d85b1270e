package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillRadio3PositiveListener implements DialogInterface.OnClickListener {
    final ExpressWayBillRadio3Listener outer;
    ExpressWayBillRadio3PositiveListener(ExpressWayBillRadio3Listener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.cancelDelete();
        dialog.dismiss();
    }
}
