/*
 * Pull-to-refresh callback for AmazonActivity that reloads its web view through
 * PullToRefreshWebView.refreshPage(false) each time a refresh is requested.
 */
package com.ht51.mobile.activity;

import com.ht51.mobile.view.OnRefreshListener;
import com.ht51.mobile.view.PullToRefreshWebView;

class AmazonReloadListener
	implements OnRefreshListener
{
	final AmazonActivity activity;

	AmazonReloadListener(AmazonActivity act)
	{
	    activity = act;
	}

	@Override
	public void onRefresh()
	{
	    ((PullToRefreshWebView) activity.webView).refreshPage(false);
	}
}
