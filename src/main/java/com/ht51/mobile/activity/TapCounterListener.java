/*
 * Click listener that increments the owning activity's tapCount on each click. From the second
 * click on, it refreshes the activity's pull-to-refresh web view with false.
 */
package com.ht51.mobile.activity;

import android.view.View;

import com.ht51.mobile.view.PullToRefreshWebView;

class TapCounterListener
  implements View.OnClickListener
{
  final AmazonActivity activity;

  TapCounterListener(AmazonActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.tapCount++;

    if (this.activity.tapCount > 1)
      ((PullToRefreshWebView)this.activity.webView).refreshPage(false);
  }
}
