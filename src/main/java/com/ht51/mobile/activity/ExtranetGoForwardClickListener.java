/*
 * Moves the viewer's WebView one step forward in its history when tapped, which only changes
 * anything after an earlier step back.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class ExtranetGoForwardClickListener implements View.OnClickListener 
{
    final MyHomeExtranetInfoActivity activity;
    
    ExtranetGoForwardClickListener(MyHomeExtranetInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ((WebView)activity.webView).goForward();
    }
}
