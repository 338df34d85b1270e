package com.ht51.mobile.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient
{
  final BaseWebActivity activity;

  PageLoadClient(BaseWebActivity paramBaseWebActivity)
  {
    this.activity = paramBaseWebActivity;
  }

  @Override
  public void onPageFinished(WebView paramWebView, String paramString) {
    super.onPageFinished(paramWebView, paramString);
    this.activity.pageLoaded = Boolean.valueOf(true);
  }
}
