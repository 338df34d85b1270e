/*
 * Close button handler for CouponExtranetInfoActivity that stops the web view's current load and
 * then finishes the activity.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class ExtranetCloseClickListener
	implements android.view.View.OnClickListener
{
	final CouponExtranetInfoActivity activity;

	ExtranetCloseClickListener(CouponExtranetInfoActivity activity)
	{
	    this.activity = activity;
	}

	public void onClick(View v)
	{
	    ((WebView) activity.webView).stopLoading();
	    activity.finish();
	}
}
