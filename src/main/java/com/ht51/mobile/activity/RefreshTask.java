/*
 * Timer task that calls the activity's onTimerTick on each run, on the Timer's thread. The
 * overrides shown only post a message to their handler.
 */
package com.ht51.mobile.activity;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{
  final BaseWebActivity activity;

  RefreshTask(BaseWebActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.onTimerTick();
  }
}
