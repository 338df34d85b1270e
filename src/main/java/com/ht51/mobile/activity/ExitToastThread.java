package com.ht51.mobile.activity;

class ExitToastThread extends Thread
{
  final BaseWebActivity activity;

  ExitToastThread(BaseWebActivity paramBaseWebActivity)
  {
    this.activity = paramBaseWebActivity;
  }

  @Override
  public void run() {
    try
    {
      Thread.sleep(2000L);
      this.activity.backPressCount -= 1;
    } catch (InterruptedException localInterruptedException) {
      localInterruptedException.printStackTrace();
    }
  }
}
