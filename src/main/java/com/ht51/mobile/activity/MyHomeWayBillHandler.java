/*
 * Handler bound to MyHomeWayBillInfoActivity whose empty handleMessage drops every message posted
 * to it without effect.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class MyHomeWayBillHandler extends Handler
{

    final MyHomeWayBillInfoActivity activity;

    MyHomeWayBillHandler(MyHomeWayBillInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
    }
}
