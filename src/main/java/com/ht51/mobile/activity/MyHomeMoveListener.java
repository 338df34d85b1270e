/*
 * Passes the page's open or closed move state on to the home activity's web view: open shows its
 * menu and closed hides it. The web view field must hold a PullToRefreshWebView, or the cast
 * throws.
 */
package com.ht51.mobile.activity;

import com.ht51.mobile.view.OnMoveListener;
import com.ht51.mobile.view.PullToRefreshWebView;

class MyHomeMoveListener implements OnMoveListener 
{
    final MyHomeActivity activity;

    MyHomeMoveListener(MyHomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onMoveChanged(boolean isOpen)
    {
        if (isOpen)
        {
        	((PullToRefreshWebView)activity.webView).showMenu();
        }
        else
        {
        	((PullToRefreshWebView)activity.webView).hideMenu();
        }
    }
}
