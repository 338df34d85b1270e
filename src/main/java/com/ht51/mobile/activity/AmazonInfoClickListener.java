/*
 * Click listener that returns from the info screen by calling the activity's goBack method,
 * without reading the clicked view.
 */
package com.ht51.mobile.activity;

import android.view.View;

class AmazonInfoClickListener
    implements android.view.View.OnClickListener
{

    final AmazonInfoActivity activity;

    AmazonInfoClickListener(AmazonInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.goBack();
    }
}
