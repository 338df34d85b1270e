package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class MyHomeReloadClickListener implements View.OnClickListener 
{
    final MyHomeActivity outer;
    
    MyHomeReloadClickListener(MyHomeActivity activity)
    {
        super();
        outer = activity;
    }

    @Override
    public void onClick(View view)
    {
    	((PullToRefreshWebView)outer.webView).refreshPage(false);
    }
}
