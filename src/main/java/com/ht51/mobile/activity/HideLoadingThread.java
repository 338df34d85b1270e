/*
 * Runs as a background thread, so the sleep blocks nothing, and then sends message 4 to the main
 * activity's handler. An interrupt only cuts the wait short, because the message is sent either
 * way.
 */
package com.ht51.mobile.activity;

import android.os.Message;

/**
 * Waits three seconds, then asks the main handler to hide the loading view.
 */
class HideLoadingThread extends Thread {
    final HT51MainActivity activity;
    HideLoadingThread( HT51MainActivity instance ) {
        activity = instance;
    }
    @Override
    public void run() {
        try {
            Thread.sleep( 3000 );
        } catch ( InterruptedException e ) {

        }
        Message msg = new Message();
        msg.what = 4;
        activity.getHandler().sendMessage( msg );
    }
}
