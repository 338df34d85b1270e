/*
 * Back button handler for CouponExtranetInfoActivity that steps its web view one page back through
 * WebView.goBack.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class ExtranetBackClickListener
	implements android.view.View.OnClickListener
{
	final CouponExtranetInfoActivity activity;

	ExtranetBackClickListener(CouponExtranetInfoActivity activity)
	{
	    this.activity = activity;
	}

	public void onClick(View v)
	{
	    ((WebView) activity.webView).goBack();
	}
}
