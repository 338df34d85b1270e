/*
 * Steps PullToRefreshBase's vertical scroll from a start value to an end value over about 190 ms
 * with accelerate-decelerate easing. It reposts itself on the owner's handler every 16 ms until it
 * lands on the end value or cancel is called.
 */
package com.ht51.mobile.view;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class ScrollRunnable implements Runnable {
    private boolean running;
    private long startTime;
    private int currentY;
    private final int endY;
    private final int startY;
    private final Handler handler;
    private final Interpolator interpolator;
    final PullToRefreshBase owner;

    public ScrollRunnable(PullToRefreshBase owner, Handler handler, int startY, int endY) {
        super();

        this.owner = owner;
        this.running = true;
        this.startTime = -1;
        this.currentY = -1;

        this.handler = handler;
        this.startY = startY;
        this.endY = endY;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    public void cancel() {
        this.running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {

        // The first run only records the start time
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {
            // Elapsed time is scaled to 0..1000 over 190 ms. At 95 ms this gives 500 and an easing
            // of 0.5, so a scroll from -60 to 0 has deltaY -30 and sits at -30. At 190 ms or later
            // the result is exactly endY, which stops the reposting.
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 190;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

            final int deltaY = Math.round((startY - endY) * interpolator.getInterpolation(normalizedTime / 1000f));
            currentY = startY - deltaY;
            this.owner.setHeaderScroll(currentY);
        }

        // If we're not at the target Y, keep going...
        if (running && endY != currentY) {
            handler.postDelayed(this, 16);
        }
    }
}
