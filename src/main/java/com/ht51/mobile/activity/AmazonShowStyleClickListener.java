package com.ht51.mobile.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

class AmazonShowStyleClickListener implements View.OnClickListener 
{
    final AmazonActivity outer;

    AmazonShowStyleClickListener(AmazonActivity activity)
    {
        super();
        outer = activity;
    }

    @Override
    public void onClick(View view)
    {
        SharedPreferences pref = outer
                .getSharedPreferences("ht51shared", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEdit = pref.edit();
        if (outer.showStyle == 1)
        {
            prefEdit.putInt("amazon_show_style", 0);
            prefEdit.commit();
            outer.showStyle = 0;
            outer.showStyleButton
                    .setImageDrawable(outer.getResources().getDrawable(
                            R.drawable.show_style_1));
            ((PullToRefreshWebView)outer.webView).loadPage(outer.url
                    + "&showStyle=0");
        }
        else
        {
            prefEdit.putInt("amazon_show_style", 1);
            prefEdit.commit();
            outer.showStyle = 1;
            ((PullToRefreshWebView)outer.webView).loadPage(outer.url
                    + "&showStyle=1");
            outer.showStyleButton
                    .setImageDrawable(outer.getResources().getDrawable(
                            R.drawable.show_style_2));
        }
    }
}
