/*
 * Runnable that follows listener to its click wrapper and menu, then calls collapse.
 */
package com.ht51.mobile.view;

class MenuCollapseRunnable implements Runnable {

    final ItemAnimationListener listener;

    MenuCollapseRunnable(final ItemAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    	listener.clickWrapper.menu.collapse();
    }
}
