package com.ht51.mobile.activity;

import android.view.View;

class AmazonCategoryClickListener
    implements android.view.View.OnClickListener
{

    final AmazonCategroyActivity activity;

    AmazonCategoryClickListener(AmazonCategroyActivity amazoncategroyactivity)
    {
        super();
        activity = amazoncategroyactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.goBack();
    }
}
