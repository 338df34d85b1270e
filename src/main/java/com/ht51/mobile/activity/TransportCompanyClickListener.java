/*
 * Click handler that opens the transport company page as the group child
 * "express_transport_company", sliding in from the left.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.ht51.mobile.R;

class TransportCompanyClickListener implements View.OnClickListener {
	final ExpressActivity activity;

	TransportCompanyClickListener(ExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ExpressTransportCompanyActivity.class);
		// The receiving page must read this key exactly as spelled here to get the value 8.
		i.putExtra("amazon_categroy", 8);
		((BaseGroupActivity) activity.getParent()).startChildActivity("express_transport_company", i, R.anim.push_left_in, R.anim.push_left_out);
	}
}
