/*
 * Handles the refusing button of the logout confirmation by calling the home activity's
 * cancelDelete; it does not dismiss the dialog itself.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class LogoutNoListener implements DialogInterface.OnClickListener 
{
    final MyHomeHandler handler;
    
    LogoutNoListener(MyHomeHandler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	handler.activity.cancelDelete();
    }
}
