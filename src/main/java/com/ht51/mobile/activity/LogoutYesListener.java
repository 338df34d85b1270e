/*
 * Confirms the logout dialog shown by MyHomeHandler: it logs the user out through the home
 * activity and then closes the dialog.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class LogoutYesListener implements DialogInterface.OnClickListener 
{
    final MyHomeHandler handler;
    
    LogoutYesListener(MyHomeHandler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	handler.activity.logout();
        dialog.dismiss();
    }
}
