/*
 * Deletes the message whose id MyHomeHandler placed as the single element of items when it opened
 * the dialog. This depends on items still holding that list, because every handled message first
 * replaces items with an empty list.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class DeleteMessageYesListener implements DialogInterface.OnClickListener 
{
    final MyHomeHandler handler;
    
    DeleteMessageYesListener(MyHomeHandler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.activity.removeMessage(handler.activity.items.get(0));
        dialog.dismiss();
    }
}
