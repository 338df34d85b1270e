package com.ht51.mobile.activity;

import android.os.Message;

class ActivityMessageListener extends JsMessageListener
{
  final BaseWebActivity activity;

  ActivityMessageListener(BaseWebActivity paramBaseWebActivity)
  {
    this.activity = paramBaseWebActivity;
  }

  @Override
  public void onMessage(Message paramMessage) {
    this.activity.getHandler().sendMessage(paramMessage);
  }
}
