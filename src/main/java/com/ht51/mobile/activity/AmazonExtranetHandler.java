/*
 * Handler bound to the extranet info activity whose handleMessage is empty, so every message
 * posted to it is dropped.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class AmazonExtranetHandler extends Handler
{

    final AmazonExtranetInfoActivity activity;

    AmazonExtranetHandler(AmazonExtranetInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
    }
}
