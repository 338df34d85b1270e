/*
 * Back button handler for ClearProductInfoActivity that steps its web view one page back in
 * history through WebView.goBack.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class ClearProductInfoBackClickListener
	implements android.view.View.OnClickListener
{
	final ClearProductInfoActivity activity;

	ClearProductInfoBackClickListener(ClearProductInfoActivity activity)
	{
	    this.activity = activity;
	}

	public void onClick(View view)
	{
	    ((WebView) activity.webView).goBack();
	}
}
