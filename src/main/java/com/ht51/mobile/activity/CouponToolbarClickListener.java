/*
 * Toolbar button handler for CouponActivity whose behaviour is fixed by the action passed at
 * construction.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.widget.Toast;

import com.ht51.mobile.NetworkUtil;
import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

class CouponToolbarClickListener
	implements android.view.View.OnClickListener
{
	final CouponActivity activity;
	final int action;

	CouponToolbarClickListener(CouponActivity couponActivity, int act)
	{
	    activity = couponActivity;
	    action = act;
	}

	public void onClick(View view)
	{
	    switch (action) {
	        // Action 0 shows the menu and runs the page's goto_top script.
	        case 0:
	            ((PullToRefreshWebView) activity.webView).showMenu();
	            ((PullToRefreshWebView) activity.webView).loadPage("javascript:goto_top();");
	            break;
	        // Action 1 only shows a network error toast when no network is available; otherwise it
	        // shows the menu and refreshes. Any other action does nothing.
	        case 1:
	        {
	            if (!NetworkUtil.isNetworkAvailable(activity)) {
	                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	                break;
	            }
	            ((PullToRefreshWebView) activity.webView).showMenu();
	            ((PullToRefreshWebView) activity.webView).refreshPage(false);
	            break;
	        }
	    }
	}
}
