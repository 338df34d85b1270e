/*
 * Passes each message from the script bridge listener on to the owning activity's handler, which
 * then processes it.
 */
package com.ht51.mobile.activity;

import android.os.Message;

class ActivityMessageListener extends JsMessageListener
{
  final BaseWebActivity activity;

  ActivityMessageListener(BaseWebActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onMessage(Message message) {
    this.activity.getHandler().sendMessage(message);
  }
}
