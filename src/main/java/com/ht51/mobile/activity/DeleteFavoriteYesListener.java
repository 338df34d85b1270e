package com.ht51.mobile.activity;

import android.content.DialogInterface;

class DeleteFavoriteYesListener implements DialogInterface.OnClickListener 
{
    final MyHomeHandler outer;
    
    DeleteFavoriteYesListener(MyHomeHandler handler)
    {
        super();
        outer = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        outer.outer.removeFavorite(outer.outer.items.get(0));
        dialog.dismiss();
    }
}
