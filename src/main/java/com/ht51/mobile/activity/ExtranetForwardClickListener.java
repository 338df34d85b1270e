/*
 * Forward button handler for CouponExtranetInfoActivity that moves its web view one page forward
 * through WebView.goForward.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class ExtranetForwardClickListener
	implements android.view.View.OnClickListener
{
	final CouponExtranetInfoActivity activity;

	ExtranetForwardClickListener(CouponExtranetInfoActivity activity)
	{
	    this.activity = activity;
	}

	public void onClick(View v)
	{
	    ((WebView) activity.webView).goForward();
	}
}
