package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class TapCounterListener
  implements View.OnClickListener
{
  final AmazonActivity activity;

  TapCounterListener(AmazonActivity paramAmazonActivity)
  {
    this.activity = paramAmazonActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.tapCount++;

    if (this.activity.tapCount > 1)
      ((PullToRefreshWebView)this.activity.webView).refreshPage(false);
  }
}
