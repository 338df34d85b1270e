/*
 * The update check runs on this background thread, not on the UI thread, and an interrupt during
 * the sleep skips it without a word.
 */
package com.ht51.mobile.activity;

/**
 * Waits five seconds, then starts the update check.
 */
class DelayedUpdateCheckThread extends Thread {
    final HT51MainActivity activity;

    DelayedUpdateCheckThread(HT51MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Thread.sleep(5000);
            // Only reached after the full sleep.
            activity.checkUpdate();
        } catch (InterruptedException e) {}
    }
}
