package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class BBSRefreshClickListener
    implements android.view.View.OnClickListener
{

    final BBSActivity activity;

    BBSRefreshClickListener(BBSActivity bbsactivity)
    {
        super();
        activity = bbsactivity;
    }

    @Override
    public void onClick(View view)
    {
        ((PullToRefreshWebView)activity.webView).refreshPage(false);
    }
}
