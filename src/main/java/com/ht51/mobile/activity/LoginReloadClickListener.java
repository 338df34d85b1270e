package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class LoginReloadClickListener implements View.OnClickListener 
{
    final LoginActivity outer;
    
    LoginReloadClickListener(LoginActivity activity)
    {
        super();
        outer = activity;
    }

    @Override
    public void onClick(View view)
    {
        ((WebView) outer.webView).reload();
    }
}
