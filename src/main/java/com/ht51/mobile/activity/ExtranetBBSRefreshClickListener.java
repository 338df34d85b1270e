/*
 * Click handler that leaves the ExtranetBBS page by calling its goBackToTab; it reloads nothing.
 */
package com.ht51.mobile.activity;

import android.view.View;

class ExtranetBBSRefreshClickListener implements View.OnClickListener {
	final ExpressExtranetBBSActivity activity;

	ExtranetBBSRefreshClickListener(ExpressExtranetBBSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBackToTab();
	}
}
