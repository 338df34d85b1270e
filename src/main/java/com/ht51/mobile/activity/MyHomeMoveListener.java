package com.ht51.mobile.activity;

import com.ht51.mobile.view.OnMoveListener;
import com.ht51.mobile.view.PullToRefreshWebView;

class MyHomeMoveListener implements OnMoveListener 
{
    final MyHomeActivity outer;

    MyHomeMoveListener(MyHomeActivity activity)
    {
        super();
        outer = activity;
    }

    @Override
    public void onMoveChanged(boolean isOpen)
    {
        if (isOpen)
        {
        	((PullToRefreshWebView)outer.webView).showMenu();
        }
        else
        {
        	((PullToRefreshWebView)outer.webView).hideMenu();
        }
    }
}
