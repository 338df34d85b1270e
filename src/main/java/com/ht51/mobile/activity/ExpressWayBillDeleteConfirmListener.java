package com.ht51.mobile.activity;

import android.content.DialogInterface;
import android.webkit.WebView;

class ExpressWayBillDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ExpressWayBillDeleteClickListener outer;
    ExpressWayBillDeleteConfirmListener(ExpressWayBillDeleteClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((WebView) outer.activity.webView).loadUrl("javascript:delBill();");
        ((BaseGroupActivity)outer.activity.getParent()).removeActivity( "express" );
        outer.activity.goBack();
        dialog.dismiss();
    }
}
