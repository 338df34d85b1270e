package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

import com.ht51.mobile.R;

import java.net.URLEncoder;

class ExtranetTranslateClickListener implements View.OnClickListener 
{
    final MyHomeExtranetInfoActivity outer;
    
    ExtranetTranslateClickListener(MyHomeExtranetInfoActivity activity)
    {
        super();
        outer = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (outer.langButton.getTag().equals("en"))
        {
        	outer.langButton.setImageDrawable(outer.getResources().getDrawable(R.drawable.lang_0));
        	outer.langButton.setTag("cn");
        	String url = URLEncoder.encode(((WebView)outer.webView).getUrl());
        	((WebView)outer.webView).loadUrl("http://m.mobile-site.example/mobile_translate_redirection.php?u=" + url );
        } 
        else
        {   
        	outer.langButton.setImageDrawable(outer.getResources().getDrawable(R.drawable.lang_1));
        	outer.langButton.setTag("en");
        	((WebView)outer.webView).loadUrl("javascript:backOriginalUrl();");
        }
    }
}
