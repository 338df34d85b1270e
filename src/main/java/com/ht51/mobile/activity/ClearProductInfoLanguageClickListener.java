/*
 * Toggles ClearProductInfoActivity's page between a translated view and the original, using the
 * language button's tag as the current state.
 */
package com.ht51.mobile.activity;

import android.view.View;
import android.webkit.WebView;

import com.ht51.mobile.R;

import java.net.URLEncoder;

class ClearProductInfoLanguageClickListener
	implements android.view.View.OnClickListener
{
	final ClearProductInfoActivity activity;

	ClearProductInfoLanguageClickListener(ClearProductInfoActivity activity)
	{
	    this.activity = activity;
	}

	public void onClick(View view)
	{
	    // The tag must be set before the first click. For en, the tag switches to cn and the
	    // translation redirect page is loaded, with the current URL encoded in the platform
	    // default charset as its u parameter.
	    if (activity.langButton.getTag().equals("en")) {
	        activity.langButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.lang_0));
	        activity.langButton.setTag("cn");
	        String url = URLEncoder.encode(((WebView) activity.webView).getUrl());
	        //加载成中文页面
	        ((WebView) activity.webView).loadUrl("http://m.shop.example/mobile_translate_redirection.php?u=" + url);
	    } else {
	        // Any other tag returns to en and runs the page's own backOriginalUrl script to
	        // restore the original page.
	        activity.langButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.lang_1));
	        activity.langButton.setTag("en");
	        //加载英文页面
	        ((WebView) activity.webView).loadUrl("javascript:backOriginalUrl();");
	    }
	}
}
