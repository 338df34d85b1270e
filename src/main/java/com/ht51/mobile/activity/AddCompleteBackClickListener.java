/*
 * Click handler that sends the add-complete page back to the add-waybill page through the
 * activity's navigateToAddWaybill.
 */
package com.ht51.mobile.activity;

import android.view.View;

class AddCompleteBackClickListener implements View.OnClickListener {
	final ExpressAddCompleteActivity activity;

	AddCompleteBackClickListener(ExpressAddCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateToAddWaybill();
	}
}
