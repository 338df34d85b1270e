package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

class ExtranetGoBackClickListener implements View.OnClickListener 
{
    final MyHomeExtranetInfoActivity outer;
    
    ExtranetGoBackClickListener(MyHomeExtranetInfoActivity activity)
    {
        super();
        outer = activity;
    }

    @Override
    public void onClick(View view)
    {
        ((WebView)outer.webView).goBack();
    }
}
