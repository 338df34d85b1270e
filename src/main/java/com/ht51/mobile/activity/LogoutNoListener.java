package com.ht51.mobile.activity;

import android.content.DialogInterface;

class LogoutNoListener implements DialogInterface.OnClickListener 
{
    final MyHomeHandler outer;
    
    LogoutNoListener(MyHomeHandler handler)
    {
        super();
        outer = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	outer.outer.cancelDelete();
    }
}
