/*
 * Click handler that opens the transport company selection page as the group child
 * "express_select_company", sliding in from the left. Unlike message 257, it passes no url extra.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.ht51.mobile.R;

class SelectCompanyClickListener implements View.OnClickListener {
	final ExpressActivity activity;

	SelectCompanyClickListener(ExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ExpressSelectTransportCompanyActivity.class);
		((BaseGroupActivity) activity.getParent()).startChildActivity("express_select_company", i, R.anim.push_left_in, R.anim.push_left_out);
	}
}
