/*
 * Enqueues each message received through JsMessageListener on the main activity's handler, so it
 * is processed on that handler's thread.
 */
package com.ht51.mobile.activity;

import android.os.Message;

/**
 * Forwards received messages to the main activity's handler.
 */
class MainRegisterListener extends JsMessageListener {
    final HT51MainActivity activity;

    MainRegisterListener(HT51MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        activity.getHandler().sendMessage(msg);
    }
}
