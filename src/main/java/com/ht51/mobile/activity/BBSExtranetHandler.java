/*
 * Handler bound to BBSExtranetActivity whose handleMessage is empty, so every message posted to it
 * is dropped.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class BBSExtranetHandler extends Handler
{

    final BBSExtranetActivity activity;

    BBSExtranetHandler(BBSExtranetActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
    }
}
