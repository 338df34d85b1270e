/*
 * Runnable posted by ArcLayoutAnimationListener that reaches the layout through that listener's
 * field and calls its onExpandAnimationEnd.
 */
package com.ht51.mobile.view;

class ArcLayoutRunnable implements Runnable {

    final ArcLayoutAnimationListener listener;

    ArcLayoutRunnable(final ArcLayoutAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.layout.onExpandAnimationEnd();
    }
}
