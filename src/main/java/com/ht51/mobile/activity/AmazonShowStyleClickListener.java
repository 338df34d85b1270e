/*
 * Toggles the Amazon page between two display styles when its button is tapped. The new style is
 * saved in shared preferences and copied into the activity's showStyle field. The button icon is
 * swapped to match, and the page is reloaded with a showStyle query parameter.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

class AmazonShowStyleClickListener implements View.OnClickListener 
{
    final AmazonActivity activity;

    AmazonShowStyleClickListener(AmazonActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        SharedPreferences pref = activity
                .getSharedPreferences("ht51shared", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEdit = pref.edit();
        // Only a current value of 1 switches to 0. Any other value, including one never read from
        // preferences, switches to 1.
        if (activity.showStyle == 1)
        {
            prefEdit.putInt("amazon_show_style", 0);
            // commit writes synchronously, so the stored style is on disk before the page reloads.
            prefEdit.commit();
            activity.showStyle = 0;
            activity.showStyleButton
                    .setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.show_style_1));
            ((PullToRefreshWebView)activity.webView).loadPage(activity.url
                    + "&showStyle=0");
        }
        else
        {
            prefEdit.putInt("amazon_show_style", 1);
            prefEdit.commit();
            activity.showStyle = 1;
            ((PullToRefreshWebView)activity.webView).loadPage(activity.url
                    + "&showStyle=1");
            activity.showStyleButton
                    .setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.show_style_2));
        }
    }
}
