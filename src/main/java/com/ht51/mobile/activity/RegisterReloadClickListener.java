/*
 * Reloads the register activity's web view whenever the attached view is clicked.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class RegisterReloadClickListener
    implements android.view.View.OnClickListener
{

    final RegisterActivity activity;

    RegisterReloadClickListener(RegisterActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Casts the activity's webView field, which must hold a WebView instance at click time.
     */
    @Override
    public void onClick(View view)
    {
        ((WebView)activity.webView).reload();
    }
}
