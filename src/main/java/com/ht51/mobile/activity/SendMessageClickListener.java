/*
 * Dialog button listener that posts a new message with what 16 to the download controller
 * activity's handler, then closes the dialog. The handler decides what code 16 does.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;
import android.os.Message;

class SendMessageClickListener implements DialogInterface.OnClickListener 
{
    final DownloadController controller;
    
    SendMessageClickListener(DownloadController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Message message = new Message();
        message.what = 16;
        controller.activity.getHandler().sendMessage(message);
        dialog.dismiss();
    }
}
