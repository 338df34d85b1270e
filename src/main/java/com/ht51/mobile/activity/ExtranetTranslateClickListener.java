/*
 * Switches the external page between a translated view and the original, tracking the current mode
 * in the language button's tag and icon.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

import com.ht51.mobile.R;

import java.net.URLEncoder;

class ExtranetTranslateClickListener implements View.OnClickListener 
{
    final MyHomeExtranetInfoActivity activity;
    
    ExtranetTranslateClickListener(MyHomeExtranetInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The tag must be set before the first tap, since a null tag throws here. Any value other
        // than "en" takes the restore branch.
        if (activity.langButton.getTag().equals("en"))
        {
        	activity.langButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.lang_0));
        	activity.langButton.setTag("cn");
        	// The one-argument encode uses the platform default charset.
        	String url = URLEncoder.encode(((WebView)activity.webView).getUrl());
        	((WebView)activity.webView).loadUrl("http://m.mobile-site.example/mobile_translate_redirection.php?u=" + url );
        } 
        else
        {   
        	activity.langButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.lang_1));
        	activity.langButton.setTag("en");
        	((WebView)activity.webView).loadUrl("javascript:backOriginalUrl();");
        }
    }
}
