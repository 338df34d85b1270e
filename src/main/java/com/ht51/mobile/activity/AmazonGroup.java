/*
 * Holds the overseas-shop pages as named child activities in a ViewFlipper: "amazon",
 * "amazon_categroy", "amazon_info" and "amazon_extranet". startChildActivity lets the base class
 * switch pages, then removes the pages that hang off the one being shown. Going back to "amazon"
 * drops the category and info pages, and going back to "amazon_info" drops the external page.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.ht51.mobile.R;

public class AmazonGroup extends BaseGroupActivity {

	/**
	 * Once the group has a current child (currentIndex >= 0), going back to a page drops the pages
	 * opened from it, so they open anew, and the child history is re-trimmed.
	 */
	@Override
	public void startChildActivity(String id, Intent intent,
			final int animIn, final int animOut) {
		// The base class switches pages first; the trimming below only runs afterwards.
		super.startChildActivity(id, intent, animIn, animOut);
		if (currentIndex >= 0) {
			if (id.equals("amazon")) {
				removeActivity("amazon_categroy");
				removeActivity("amazon_info");
			} else if (id.equals("amazon_info")) {
				removeActivity("amazon_extranet");
			}

			int pos = indexOfId(id);

			// indexOfId gives a negative number when the id is not in the history, and then
			// nothing is trimmed.
			if (pos >= 0) {
				removeIdsInRange(pos, -1);
			}
		}
	}
	
	/**
	 * The "amazon" child is the group's first page; it opens with no animation.
	 */
	private void initFlipper() {
		// The flipper must be set before the first child starts, since the base class shows child
		// pages in it.
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		
		startChildActivity("amazon", new Intent(this, AmazonActivity.class), -1, -1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // The layout is set before initFlipper so that viewFlipper1 can be found.
        setContentView(R.layout.amazon_group);
        
        initFlipper();
	}
}
