/*
 * Refreshes the home tab's pull-to-refresh view on every tap of the reload button, using the same
 * refreshPage(false) call as the page-load retry.
 */
package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class MyHomeReloadClickListener implements View.OnClickListener 
{
    final MyHomeActivity activity;
    
    MyHomeReloadClickListener(MyHomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	((PullToRefreshWebView)activity.webView).refreshPage(false);
    }
}
