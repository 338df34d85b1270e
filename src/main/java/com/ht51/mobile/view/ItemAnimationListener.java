/*
 * Listener on the tapped item's grow animation. When that animation ends, it posts a
 * MenuCollapseRunnable to the menu, so collapse runs on a later pass of the message queue instead
 * of inside the callback. Start and repeat events are ignored.
 */
package com.ht51.mobile.view;

import android.view.animation.Animation;

class ItemAnimationListener implements Animation.AnimationListener {

    final ArcMenuClickListener clickWrapper;

    ItemAnimationListener(final ArcMenuClickListener clickWrapper) {
        this.clickWrapper = clickWrapper;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	clickWrapper.menu.postDelayed(new MenuCollapseRunnable(this), 0);//在点击项动画之后，运行收缩动画。
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
