package com.ht51.mobile.activity;

import android.view.View;

class AmazonExtranetCloseListener
    implements android.view.View.OnClickListener
{

    final AmazonExtranetInfoActivity activity;

    AmazonExtranetCloseListener(AmazonExtranetInfoActivity amazonextranetinfoactivity)
    {
        super();
        activity = amazonextranetinfoactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.close();
    }
}
