/*
 * Click handler that leaves the add-complete page for a new express list page. It does this by
 * swapping the group's child kept under the "express" key.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.ht51.mobile.R;

class AddCompleteExpressClickListener implements View.OnClickListener {
	final ExpressAddCompleteActivity activity;

	AddCompleteExpressClickListener(ExpressAddCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((BaseGroupActivity) activity.getParent()).removeActivity("express");
		// The "express" entry is removed before a new ExpressActivity is started under the same
		// key, sliding in from the right.
		Intent i = new Intent(activity, ExpressActivity.class);
		((BaseGroupActivity) activity.getParent()).startChildActivity("express", i, R.anim.push_right_in, R.anim.push_right_out);
	}
}
