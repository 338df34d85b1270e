/*
 * Moves the viewer's WebView one step back in its own history when tapped; a page with no history
 * left is unaffected.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class ExtranetGoBackClickListener implements View.OnClickListener 
{
    final MyHomeExtranetInfoActivity activity;
    
    ExtranetGoBackClickListener(MyHomeExtranetInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ((WebView)activity.webView).goBack();
    }
}
