package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class MyHomeRefreshClickListener implements View.OnClickListener 
{
    final MyHomeActivity outer;
    
    MyHomeRefreshClickListener(MyHomeActivity activity)
    {
        super();
        outer = activity;
    }

    @Override
    public void onClick(View view)
    {
        outer.tapCount++;
        if (outer.tapCount > 1)
          ((PullToRefreshWebView) outer.webView).refreshPage(false);
    }
}
