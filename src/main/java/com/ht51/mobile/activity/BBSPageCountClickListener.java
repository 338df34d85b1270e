/*
 * Click listener that counts taps in the activity's tapCount field. Starting from 0, the first tap
 * raises it to 1 and does nothing. The second raises it to 2 and refreshes, as does every tap
 * after.
 */
package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class BBSPageCountClickListener
    implements android.view.View.OnClickListener
{

    final BBSActivity activity;

    BBSPageCountClickListener(BBSActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Refresh only from the second click on
        activity.tapCount++;
        if(activity.tapCount > 1)
            ((PullToRefreshWebView)activity.webView).refreshPage(false);
    }
}
