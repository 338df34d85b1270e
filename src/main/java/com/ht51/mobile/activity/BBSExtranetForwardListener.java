/*
 * Click listener that moves the BBS extranet web view one step forward in its history, casting the
 * webView field to WebView.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class BBSExtranetForwardListener
    implements android.view.View.OnClickListener
{

    final BBSExtranetActivity activity;

    BBSExtranetForwardListener(BBSExtranetActivity activity)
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
