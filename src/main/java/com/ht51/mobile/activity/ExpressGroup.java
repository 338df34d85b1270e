package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.ht51.mobile.R;

public class ExpressGroup extends BaseGroupActivity {
	
	private void initFlipper() {
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		
		// Use activity group to manage child activities
		startChildActivity("express", new Intent(this, ExpressActivity.class), -1, -1);	
	}
	
	/**
	 * After the base class starts the child, drops pages that should not remain behind it.
	 * Add-waybill drops the completion page, express drops completion, forum and waybill info, and the transport
	 * company list drops its info and forum pages. Then the history is trimmed at the id's
	 * position.
	 */
	@Override
	public void startChildActivity(String id, Intent intent,
			final int animIn, final int animOut) {
		super.startChildActivity(id, intent, animIn, animOut);
		
		if (currentIndex >= 0) {
			if (id.equals("express_add_waybill")) {
				removeActivity("express_add_waybill_complete");
			}
			else if (id.equals("express")) {
				removeActivity("express_add_waybill_complete");
				removeActivity("express_bbs");
				removeActivity("express_waybill_info");
			} 
			else if (id.equals("express_transport_company")) {
				removeActivity("express_transport_company_info");
				removeActivity("express_bbs");
			}
			
			int pos = indexOfId(id);

			if (pos >= 0) {
				removeIdsInRange(pos, -1);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.amazon_group);
        
        initFlipper();
	}
}
