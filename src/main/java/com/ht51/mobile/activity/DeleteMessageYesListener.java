package com.ht51.mobile.activity;

import android.content.DialogInterface;

class DeleteMessageYesListener implements DialogInterface.OnClickListener 
{
    final MyHomeHandler outer;
    
    DeleteMessageYesListener(MyHomeHandler handler)
    {
        super();
        outer = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        outer.outer.removeMessage(outer.outer.items.get(0));
        dialog.dismiss();
    }
}
