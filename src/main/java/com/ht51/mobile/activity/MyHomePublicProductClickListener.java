package com.ht51.mobile.activity;

import android.view.View;

class MyHomePublicProductClickListener
    implements android.view.View.OnClickListener
{

    final MyHomePublicProductInfoActivity activity;

    MyHomePublicProductClickListener(MyHomePublicProductInfoActivity myhomepublicproductinfoactivity)
    {
        super();
        activity = myhomepublicproductinfoactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.goHome();
    }
}
