/*
 * Click listener for AmazonActivity whose action is fixed by the mode given at construction. Mode
 * 0 shows the menu and scrolls to the top by script. Mode 1 refreshes when a network is available.
 * Mode 38 runs the page check, and AmazonHandler also calls it directly.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ht51.mobile.NetworkUtil;
import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

class AmazonToolbarClickListener
    implements android.view.View.OnClickListener
{

    final AmazonActivity activity;
    /**
     * Any value other than 0, 1 or 38 makes clicks do nothing.
     */
    final int mode;

    AmazonToolbarClickListener(AmazonActivity amazonactivity, int i)
    {
        super();
        activity = amazonactivity;
        mode = i;
    }

    @Override
    public void onClick(View view)
    {
        switch(mode)
        {
        default:
            break;

        case 0:
            ((PullToRefreshWebView)activity.webView).showMenu();
            ((PullToRefreshWebView)activity.webView).loadPage("javascript:goto_top();");
            break;

        case 1:
            // Without a network only a short toast is shown and the page is left as it is.
            if(!NetworkUtil.isNetworkAvailable(activity))
            {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else
            {
                ((PullToRefreshWebView)activity.webView).showMenu();
                ((PullToRefreshWebView)activity.webView).refreshPage(false);
            }
            break;

        case 38:
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The script runs only once the view's ready flag is true and while the input method
            // manager does not report active.
            if(((PullToRefreshWebView)activity.webView).ready && !imm.isActive())
                ((PullToRefreshWebView)activity.webView).loadPage("javascript:hasGetWebPage();");
            break;
        }
    }
}
