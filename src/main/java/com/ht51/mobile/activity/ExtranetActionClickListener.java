/*
 * Opens the favorites screen of the external-site viewer when its action button is tapped, by
 * delegating to the activity's openFavorites.
 */
package com.ht51.mobile.activity;

import android.view.View;

class ExtranetActionClickListener implements View.OnClickListener 
{
    final MyHomeExtranetInfoActivity activity;
    
    ExtranetActionClickListener(MyHomeExtranetInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openFavorites();
    }
}
