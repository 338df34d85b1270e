/*
 * Hosts the clearance tab's pages in a ViewFlipper, starting with ClearActivity as "clear" with no
 * animations. After each start the override prunes pages: going back to "clear" removes the
 * category and product list pages, and going to "clear_product_list" removes "clear_info". A known
 * id then has removeIdsInRange called from its index with -1.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.ht51.mobile.R;

public class ClearGroup extends BaseGroupActivity {

	private void initGroup() {
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		startChildActivity("clear", new Intent(this, ClearActivity.class), -1, -1);
	}

	@Override
	public void startChildActivity(String id, Intent intent, int enterAnim, int exitAnim) {
		super.startChildActivity(id, intent, enterAnim, exitAnim);
		if (currentIndex >= 0) {
			if (id.equals("clear")) {
				removeActivity("clear_categroy");
				removeActivity("clear_product_list");
			}
			else if (id.equals("clear_product_list")) {
				removeActivity("clear_info");
			}
			
			int index = indexOfId(id);
			if (index >= 0) {
				removeIdsInRange(index, -1);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The coupon_group layout must contain viewFlipper1 for initGroup to find the flipper.
		setContentView(R.layout.coupon_group);
		initGroup();
	}
}
