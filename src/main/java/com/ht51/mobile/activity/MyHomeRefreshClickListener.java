/*
 * Refreshes the home page only from the second counted tap onward. tapCount rises on every tap and
 * is never reset here, so once it passes 1, every tap refreshes.
 */
package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class MyHomeRefreshClickListener implements View.OnClickListener 
{
    final MyHomeActivity activity;
    
    MyHomeRefreshClickListener(MyHomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.tapCount++;
        if (activity.tapCount > 1)
          ((PullToRefreshWebView) activity.webView).refreshPage(false);
    }
}
