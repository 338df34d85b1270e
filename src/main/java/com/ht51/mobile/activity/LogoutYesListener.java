package com.ht51.mobile.activity;

import android.content.DialogInterface;

class LogoutYesListener implements DialogInterface.OnClickListener 
{
    final MyHomeHandler outer;
    
    LogoutYesListener(MyHomeHandler handler)
    {
        super();
        outer = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	outer.outer.logout();
        dialog.dismiss();
    }
}
