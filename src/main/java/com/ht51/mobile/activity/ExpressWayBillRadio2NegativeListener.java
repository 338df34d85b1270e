package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillRadio2NegativeListener implements DialogInterface.OnClickListener {
    final ExpressWayBillRadio2Listener outer;
    ExpressWayBillRadio2NegativeListener(ExpressWayBillRadio2Listener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.updateSignStatus(true);
        dialog.dismiss();
    }
}
