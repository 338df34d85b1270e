/*
 * Forward button handler for ClearProductInfoActivity that moves its web view one page forward in
 * history through WebView.goForward.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class ClearProductInfoForwardClickListener
	implements android.view.View.OnClickListener
{
	final ClearProductInfoActivity activity;

	ClearProductInfoForwardClickListener(ClearProductInfoActivity activity)
	{
	    this.activity = activity;
	}

	public void onClick(View view)
	{
	    ((WebView) activity.webView).goForward();
	}
}
