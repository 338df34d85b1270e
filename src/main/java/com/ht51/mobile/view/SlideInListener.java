/*
 * Finishes showMenu's slide by moving the arc menu's real layout up by
 * HT51MainActivity.tabBarHeight and then clearing its animation, so the menu stays where the
 * animation left it.
 */
package com.ht51.mobile.view;

import android.view.animation.Animation;

import com.ht51.mobile.activity.HT51MainActivity;

class SlideInListener implements Animation.AnimationListener{
	final PullToRefreshBase owner;

	SlideInListener(PullToRefreshBase owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	
    	if(owner.arcMenu!=null){
    	int left = owner.arcMenu.getLeft();
   		// Smaller y is higher on screen, so a top of 800 with a 96 px bar becomes 704.
   		int top = owner.arcMenu.getTop() - HT51MainActivity.tabBarHeight;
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
