/*
 * Confirms the delete-favorite dialog by removing the favorite whose id MyHomeHandler stored as
 * the only element of the activity's items list, then closes the dialog.
 */
package com.ht51.mobile.activity;

import android.content.DialogInterface;

class DeleteFavoriteYesListener implements DialogInterface.OnClickListener 
{
    final MyHomeHandler handler;
    
    DeleteFavoriteYesListener(MyHomeHandler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.activity.removeFavorite(handler.activity.items.get(0));
        dialog.dismiss();
    }
}
