/*
 * Finishes hideMenu's slide. It removes the tab bar from layout, moves the arc menu's real layout
 * down by HT51MainActivity.tabBarHeight and clears its animation, so the menu stays where the
 * animation left it.
 */
package com.ht51.mobile.view;

import android.view.View;
import android.view.animation.Animation;

import com.ht51.mobile.activity.HT51MainActivity;

class SlideOutListener implements Animation.AnimationListener{
	final PullToRefreshBase owner;

	SlideOutListener(PullToRefreshBase owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	
		// GONE rather than just translated, so the hidden bar takes up no space.
		owner.radioGroup.setVisibility(View.GONE);
    	if(owner.arcMenu!=null){
    	int left = owner.arcMenu.getLeft();
   		int top = owner.arcMenu.getTop() + HT51MainActivity.tabBarHeight;
   		int width = owner.arcMenu.getWidth();//width of the menu
   		int height = owner.arcMenu.getHeight();//height of the menu
   		owner.arcMenu.layout(left,top, left+width, top+height);
   		owner.arcMenu.clearAnimation();
    	}    
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
