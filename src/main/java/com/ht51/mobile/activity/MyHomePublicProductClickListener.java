/*
 * Click listener that leaves the public product screen by calling the activity's goHome method and
 * never reads the clicked view.
 */
package com.ht51.mobile.activity;

import android.view.View;

class MyHomePublicProductClickListener
    implements android.view.View.OnClickListener
{

    final MyHomePublicProductInfoActivity activity;

    MyHomePublicProductClickListener(MyHomePublicProductInfoActivity activity)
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
