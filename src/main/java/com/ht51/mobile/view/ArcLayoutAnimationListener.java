/*
 * Animation listener that, only when built with expand set to true, schedules the layout's
 * onExpandAnimationEnd through an ArcLayoutRunnable once the animation finishes; start and repeat
 * events are ignored.
 */
package com.ht51.mobile.view;

import android.view.animation.Animation;

class ArcLayoutAnimationListener implements Animation.AnimationListener {

    final ArcLayout layout;
    final boolean expand;

    ArcLayoutAnimationListener(final ArcLayout layout, boolean expand) {
        this.layout = layout;
        this.expand = expand;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(expand)
        {
        	// A zero delay still defers the call to the view's message queue, so it runs after
        	// this callback returns rather than inside it.
        	layout.postDelayed(new ArcLayoutRunnable(this), 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
