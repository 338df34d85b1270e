/*
 * Hosts the forum tab's pages as child activities in a ViewFlipper, starting with the forum page
 * under id "bbs" with no animations (-1, -1).
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.ht51.mobile.R;

public class BBSGroup extends BaseGroupActivity {
	
	private void initGroup(){
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		startChildActivity("bbs", new Intent(this, BBSActivity.class),-1,-1);			
	}
	
	@Override
	public void startChildActivity(String id, Intent intent,int enterAnim, int exitAnim) {
		super.startChildActivity(id, intent, enterAnim, exitAnim);
		// After the base class starts the child, returning to "bbs" drops the "bbs_extranet" page,
		// and a known id has removeIdsInRange called from its index with -1 as the end.
		if (currentIndex >= 0){
			if (id.equals("bbs")){
				removeActivity("bbs_extranet");
			}
			
			int index = indexOfId(id);
			if (index >= 0){
				removeIdsInRange(index, -1);
			}
		}   
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_group);
		initGroup();
	}
}
