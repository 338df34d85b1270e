package com.ht51.mobile.activity;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{
  final BaseWebActivity activity;

  RefreshTask(BaseWebActivity paramBaseWebActivity)
  {
    this.activity = paramBaseWebActivity;
  }

  @Override
  public void run() {
    this.activity.onTimerTick();
  }
}
