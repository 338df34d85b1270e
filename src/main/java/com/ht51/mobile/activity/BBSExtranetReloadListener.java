/*
 * Click listener that loads the activity's url field into its web view, reading the field at the
 * moment of each click.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class BBSExtranetReloadListener
    implements android.view.View.OnClickListener
{

    final BBSExtranetActivity activity;

    BBSExtranetReloadListener(BBSExtranetActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ((WebView)activity.webView).loadUrl(activity.url);
    }
}
