/*
 * Click handler on the company selection page that returns to the express page through
 * navigateToExpress; nothing is refreshed.
 */
package com.ht51.mobile.activity;

import android.view.View;

class TransportCompanyRefreshClickListener implements View.OnClickListener {
	final ExpressSelectTransportCompanyActivity activity;

	TransportCompanyRefreshClickListener(ExpressSelectTransportCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateToExpress();
	}
}
