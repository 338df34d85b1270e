package com.ht51.mobile.activity;

import android.view.View;

class ExtranetActionClickListener implements View.OnClickListener 
{
    final MyHomeExtranetInfoActivity outer;
    
    ExtranetActionClickListener(MyHomeExtranetInfoActivity activity)
    {
        super();
        outer = activity;
    }

    @Override
    public void onClick(View view)
    {
        outer.openFavorites();
    }
}
