/*
 * Waits two seconds off the UI thread, then decrements the activity's back-press counter, so the
 * next back press shows the hint again.
 */
package com.ht51.mobile.activity;

class ExitToastThread extends Thread
{
  final BaseWebActivity activity;

  ExitToastThread(BaseWebActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run() {
    try
    {
      Thread.sleep(2000L);
      // The counter is written from this thread without synchronization.
      this.activity.backPressCount -= 1;
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
