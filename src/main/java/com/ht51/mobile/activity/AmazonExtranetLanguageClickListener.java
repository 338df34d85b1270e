/*
 * Click listener for the language button. The button's tag holds the current mode, "en" or "cn".
 * Each click flips the tag, swaps the icon and sends the web view to the other page.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

import com.ht51.mobile.R;

import java.net.URLEncoder;

class AmazonExtranetLanguageClickListener
    implements android.view.View.OnClickListener
{

    final AmazonExtranetInfoActivity activity;

    AmazonExtranetLanguageClickListener(AmazonExtranetInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Toggle between the translated page and the original page
        if(activity.languageButton.getTag().equals("en"))
        {
            activity.languageButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.lang_0));
            activity.languageButton.setTag("cn");
            // The current page URL is URL-encoded so it can travel as the u query parameter of the
            // redirect request.
            String url = URLEncoder.encode(((WebView)activity.webView).getUrl());
            ((WebView)activity.webView).loadUrl("http://m.shop.example/mobile_translate_redirection.php?u=" + url);
        } else
        {
            // Any tag other than "en" lands here, and the original page comes back through the
            // page's own backOriginalUrl script.
            activity.languageButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.lang_1));
            activity.languageButton.setTag("en");
            ((WebView)activity.webView).loadUrl("javascript:backOriginalUrl();");
        }
    }
}
