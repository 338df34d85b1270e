/*
 * Dispatches CouponActivity's messages. It shares to WeChat after downloading an image, reacts to
 * a page-ready reply, opens a tapped coupon in one of two screens, and polls the page through
 * JavaScript. Along the way it reads and changes the activity's timer, its timerStarted flag and
 * the web view's ready flag.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

class CouponHandler extends Handler
{
	final CouponActivity activity;

	CouponHandler(CouponActivity couponActivity)
	{
	    activity = couponActivity;
	}

	public void handleMessage(Message msg)
	{
	    switch (msg.what) {
	        case 24: {
	            // If WeChat is not installed, only a toast is shown. Otherwise the img parameter
	            // is URL-decoded as UTF-8 and downloaded by CouponShareImageTask with no save
	            // path, and the task carries the whole parameter map for the share.
	            if(HT51MainActivity.wxApi.isWXAppInstalled())
	            {
	                DownloadTask t = new CouponShareImageTask(this);
	                t.setSavePath(null);
	                t.setParams((Map<String, String>)msg.obj);
	                String url;
					try {
						url = URLDecoder.decode(((Map<String, String>)msg.obj).get("img"), "UTF-8");
						t.execute(new String[]{url});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
	            } else {
	                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.weixin_info), Toast.LENGTH_SHORT)
	                        .show();
	            }
	            break;
	        }
	        case 37:
	            // A YES reply cancels the activity's timer and marks it started. Any other reply
	            // clears the web view's ready flag and reloads the page.
	            if (((String)msg.obj).equals("YES")) {
	                activity.timer.cancel();
	                activity.timerStarted = true;
	            } else {
	                activity.timerStarted = false;
	                ((PullToRefreshWebView) activity.webView).ready = false;
	                ((PullToRefreshWebView) activity.webView).refreshPage(false);
	            }
	            break;

	        case 257: {
	            // An arg1 of 0 opens the URL in CouponExtranetInfoActivity, and any other value
	            // opens it in CouponDetailActivity; both start as normal activities, not as group
	            // children.
	            if (msg.arg1 == 0) {
	                Intent intent = new Intent(activity.getApplicationContext(), CouponExtranetInfoActivity.class);
	                intent.putExtra("url", (String)msg.obj);
	                activity.startActivity(intent);
	            } else {
	                Intent intent = new Intent(activity.getApplicationContext(), CouponDetailActivity.class);
	                intent.putExtra("url", (String)msg.obj);
	                activity.startActivity(intent);
	            }
	            break;
	        }

	        case 38:
	            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	            // Skipped while the page is not ready or the input method is active; otherwise the
	            // page's hasGetWebPage script is run.
	            if ((!((PullToRefreshWebView) activity.webView).ready) || (imm.isActive()))
	                break;
	            ((PullToRefreshWebView) activity.webView).loadPage("javascript:hasGetWebPage();");
	            break;
	    default:
	    }
	}
}
