package com.ht51.mobile.activity;

import android.view.View;

class MyHomeFavoritesClickListener
    implements android.view.View.OnClickListener
{

    final MyHomeFavoritesInfoActivity activity;

    MyHomeFavoritesClickListener(MyHomeFavoritesInfoActivity myhomefavoritesinfoactivity)
    {
        super();
        activity = myhomefavoritesinfoactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.goHome();
    }
}
