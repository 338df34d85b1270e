package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class AmazonExtranetHandler extends Handler
{

    final AmazonExtranetInfoActivity activity;

    AmazonExtranetHandler(AmazonExtranetInfoActivity amazonextranetinfoactivity)
    {
        super();
        activity = amazonextranetinfoactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
    }
}
