/*
 * Click wrapper that ArcMenu puts on each item: it plays the menu's item animations, rotates the
 * hint icon, then forwards the click to the caller's listener if one was given.
 */
package com.ht51.mobile.view;

import android.view.View;

//生成一个点击响应包装器
class ArcMenuClickListener implements View.OnClickListener {

    final ArcMenu menu;
    final View.OnClickListener listener;

    ArcMenuClickListener(final ArcMenu menu, final View.OnClickListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
    	// The tapped item grows for 300 ms and its ItemAnimationListener posts the collapse when
    	// that ends; the other items shrink in 200 ms.
    	menu.animateItem(v, true, 300).setAnimationListener(new ItemAnimationListener(this));

        //隐藏其他项
        final int itemCount = menu.itemLayout.getChildCount();
        for(int i = 0; i < itemCount; i++) {
            final View child = menu.itemLayout.getChildAt(i);
            if(v != child) {
            	menu.animateItem(child, false, 200);
            }
        }
        // Needed because animateItem uses setAnimation, which starts only on the next draw.
        menu.itemLayout.invalidate();//更新界面

        //旋转Hint图标
        menu.controlHint.startAnimation(ArcMenu.createControlRotation(true));
        if(listener != null) {
            listener.onClick(v);
        }
    }
}
