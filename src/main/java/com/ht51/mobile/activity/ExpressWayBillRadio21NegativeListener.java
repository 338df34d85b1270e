package com.ht51.mobile.activity;

import android.content.DialogInterface;

class ExpressWayBillRadio21NegativeListener implements DialogInterface.OnClickListener {
    final ExpressWayBillRadio21Listener outer;
    ExpressWayBillRadio21NegativeListener(ExpressWayBillRadio21Listener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.updateSignStatus(false);
        dialog.dismiss();
    }
}
