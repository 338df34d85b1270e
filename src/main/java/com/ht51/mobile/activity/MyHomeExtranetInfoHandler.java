package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class MyHomeExtranetInfoHandler extends Handler
{

    final MyHomeExtranetInfoActivity activity;

    MyHomeExtranetInfoHandler(MyHomeExtranetInfoActivity myhomeextranetinfoactivity)
    {
        super();
        activity = myhomeextranetinfoactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
    }
}
