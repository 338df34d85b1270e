/*
 * Confirm step of waybill deletion. It asks the page to run its delBill() script, removes the
 * "express" child from the parent group so that page opens anew, then leaves through goBack.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;
import android.webkit.WebView;

class ExpressWayBillDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ExpressWayBillDeleteClickListener listener;
    ExpressWayBillDeleteConfirmListener(ExpressWayBillDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((WebView) listener.activity.webView).loadUrl("javascript:delBill();");
        ((BaseGroupActivity)listener.activity.getParent()).removeActivity( "express" );
        // Leaving comes after the script call and the group trim, so the removal is done before
        // the group switches pages.
        listener.activity.goBack();
        // The dialog is closed last, after the page has already changed.
        dialog.dismiss();
    }
}
