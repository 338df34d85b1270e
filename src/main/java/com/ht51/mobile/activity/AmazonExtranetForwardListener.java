/*
 * Click listener that moves the activity's web view forward one page in its history, casting the
 * webView field to WebView on each click.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class AmazonExtranetForwardListener
    implements android.view.View.OnClickListener
{

    final AmazonExtranetInfoActivity activity;

    AmazonExtranetForwardListener(AmazonExtranetInfoActivity activity)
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
