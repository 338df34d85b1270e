/*
 * Reload button handler for ClearActivity that refreshes its web view through
 * PullToRefreshWebView.refreshPage(false).
 */
package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class ClearReloadClickListener
	implements android.view.View.OnClickListener
{
	final ClearActivity activity;

	ClearReloadClickListener(ClearActivity act)
	{
	    activity = act;
	}

	public void onClick(View v)
	{
	    ((PullToRefreshWebView) activity.webView).refreshPage(false);
	}
}
