/*
 * Click handler for the add-waybill submit control; it hands off entirely to the page's
 * navigateToSelectCompany.
 */
package com.ht51.mobile.activity;

import android.view.View;

class AddWaybillSubmitClickListener implements View.OnClickListener {
	final ExpressAddWaybillActivity activity;

	AddWaybillSubmitClickListener(ExpressAddWaybillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateToSelectCompany();
	}
}
