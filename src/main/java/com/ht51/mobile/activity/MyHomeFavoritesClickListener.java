/*
 * Click listener that returns the favorites screen to home by calling the activity's goHome
 * method, ignoring the clicked view.
 */
package com.ht51.mobile.activity;

import android.view.View;

class MyHomeFavoritesClickListener
    implements android.view.View.OnClickListener
{

    final MyHomeFavoritesInfoActivity activity;

    MyHomeFavoritesClickListener(MyHomeFavoritesInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.goHome();
    }
}
