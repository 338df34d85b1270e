/*
 * Dialog button listener for the update prompt that only closes the dialog and starts no download.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DownloadController controller;
    DownloadCancelListener(DownloadController controller) {
        this.controller = controller;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
