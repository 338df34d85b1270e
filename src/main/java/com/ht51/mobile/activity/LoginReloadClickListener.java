/*
 * Reloads the login screen's WebView with its current page whenever the reload button is tapped,
 * keeping no other state.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class LoginReloadClickListener implements View.OnClickListener 
{
    final LoginActivity activity;
    
    LoginReloadClickListener(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ((WebView) activity.webView).reload();
    }
}
