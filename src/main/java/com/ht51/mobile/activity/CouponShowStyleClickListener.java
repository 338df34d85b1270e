/*
 * Toggles CouponActivity's coupon display style between 1 and 0. It saves the choice, swaps the
 * button icon and reloads the page with the style as a URL parameter.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

class CouponShowStyleClickListener
	implements android.view.View.OnClickListener
{
	final CouponActivity activity;

	CouponShowStyleClickListener(CouponActivity couponActivity)
	{
	    activity = couponActivity;
	}

	public void onClick(View view)
	{
	    // The choice is saved under coupon_show_style in the private ht51shared preferences, and
	    // commit writes it synchronously.
	    SharedPreferences.Editor editor = activity.getSharedPreferences("ht51shared", Context.MODE_PRIVATE).edit();
	    // Only 1 changes to 0; any other value, including 0, changes to 1. Example: style 1 loads
	    // url plus &showStyle=0, so url is expected to carry a query string already.
	    if (activity.showStyle == 1) {
	        editor.putInt("coupon_show_style", 0);
	        editor.commit();
	        activity.showStyle = 0;
	        activity.topButtonTwo.setImageDrawable(activity.getResources().getDrawable(R.drawable.show_style_1));
	        ((PullToRefreshWebView) activity.webView).loadPage(activity.url + "&showStyle=0");
	    } else {
	        editor.putInt("coupon_show_style", 1);
	        editor.commit();
	        activity.showStyle = 1;
	        ((PullToRefreshWebView) activity.webView).loadPage(activity.url + "&showStyle=1");
	        activity.topButtonTwo.setImageDrawable(activity.getResources().getDrawable(R.drawable.show_style_2));
	    }
	}
}
