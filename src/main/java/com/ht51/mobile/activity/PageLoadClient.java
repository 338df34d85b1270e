/*
 * WebView client that sets the owning activity's pageLoaded flag to true whenever any page
 * finishes loading. This class never resets the flag.
 */
package com.ht51.mobile.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient
{
  final BaseWebActivity activity;

  PageLoadClient(BaseWebActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // The superclass call runs before the flag is set.
    super.onPageFinished(view, url);
    this.activity.pageLoaded = Boolean.valueOf(true);
  }
}
