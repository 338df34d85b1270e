package com.ht51.mobile.activity;

import android.content.DialogInterface;

class DeleteMessageNoListener implements DialogInterface.OnClickListener 
{
    final MyHomeHandler outer;
    
    DeleteMessageNoListener(MyHomeHandler handler)
    {
        super();
        outer = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	outer.outer.cancelDelete();
        dialog.dismiss();
    }
}
