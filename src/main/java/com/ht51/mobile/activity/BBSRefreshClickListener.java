/*
 * Click listener that refreshes the BBS page by calling refreshPage(false), with no network check
 * or tap counting.
 */
package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class BBSRefreshClickListener
    implements android.view.View.OnClickListener
{

    final BBSActivity activity;

    BBSRefreshClickListener(BBSActivity activity)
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
