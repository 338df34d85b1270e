/*
 * Handler bound to MyHomePublicProductInfoActivity with an empty handleMessage, so every message
 * posted to it has no effect.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class MyHomePublicProductHandler extends Handler
{

    final MyHomePublicProductInfoActivity activity;

    MyHomePublicProductHandler(MyHomePublicProductInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
    }
}
