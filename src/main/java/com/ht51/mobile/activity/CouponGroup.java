/*
 * Hosts the coupon screens as child activities inside a ViewFlipper, and starts the coupon page
 * with -1 animations once the group layout is set.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.ht51.mobile.R;

public class CouponGroup extends BaseGroupActivity {

	@Override
	public void startChildActivity(String id, Intent intent,
			final int animIn, final int animOut) {
		super.startChildActivity(id, intent, animIn, animOut);
		// The trim runs only when currentIndex is not negative after the base class has started
		// the child; it then passes the id's position and -1 to removeIdsInRange.
		if (currentIndex >= 0) {
			int pos = indexOfId(id);

			if (pos >= 0) {
				removeIdsInRange(pos, -1);
			}
		}
	}
	
	private void initFlipper() {
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		
		// Use activity group to manage child activities
		startChildActivity("coupon", new Intent(this, CouponActivity.class), -1, -1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.coupon_group);
        
        initFlipper();
	}
}
