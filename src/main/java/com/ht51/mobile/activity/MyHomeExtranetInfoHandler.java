/*
 * Handler bound to MyHomeExtranetInfoActivity whose handleMessage is empty, so every message sent
 * to it has no effect.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class MyHomeExtranetInfoHandler extends Handler
{

    final MyHomeExtranetInfoActivity activity;

    MyHomeExtranetInfoHandler(MyHomeExtranetInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
    }
}
