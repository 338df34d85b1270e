/*
 * Touch listener on the menu's control area. On a finger-down it logs the expanded state. Only
 * when the item layout's click flag is 1 does it clear the flag, rotate the hint and pass true to
 * switchState.
 */
package com.ht51.mobile.view;

import android.view.MotionEvent;
import android.view.View;

class ArcMenuTouchListener implements View.OnTouchListener{

	final ArcMenu menu;//得到外层对象

	ArcMenuTouchListener(final ArcMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (menu.itemLayout.isExpanded()) {
				System.out.println("xxxxxxxxxxxxxxx true");
			} else {
				System.out.println("xxxxxxxxxxxxxxx false");
			}

			// The flag is reset before switching, so later touches do nothing until something sets
			// it back to 1.
			if (menu.itemLayout.getClickFlag() == 1) {
				menu.itemLayout.setClickFlag(0);
				menu.controlHint.startAnimation(ArcMenu.createControlRotation(menu.itemLayout.isExpanded()));//圆圈自转

				menu.itemLayout.switchState(true);
			}
		}
		// Returning false leaves the event unconsumed, so the clickable control still handles it
		// itself.
		return false;
	}
}
