/*
 * Handler for the company selection page. Messages 37 and 38 run the same page-load check as the
 * other web page handlers, with this activity's timer, pageLoaded and webView. Message 258 opens
 * ExpressAddWaybillActivity inside the parent group with a URL taken from msg.obj.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.ht51.mobile.R;

/**
 * 物流查询快递公司选择页面消息句柄
 *
 */
class SelectHandler extends Handler {
	final ExpressSelectTransportCompanyActivity activity;
	SelectHandler( ExpressSelectTransportCompanyActivity instance ) {
		activity = instance;
	}
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch ( msg.what ) {
		case 37: {
			// msg.obj must be a non-null String; "YES" cancels the timer and marks it started, and
			// anything else reloads the page.
			if (((String)msg.obj).equals("YES")) {
				activity.timer.cancel();
				activity.timerStarted = true;
			} else {
				activity.timerStarted = false;
				activity.pageLoaded = false;
				((WebView) activity.webView).reload();
			}
			break;
		}
		case 38: {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The hasGetWebPage script runs only after the page has loaded and while no editor
			// holds the input method.
			if (activity.pageLoaded && !imm.isActive()) {
				((WebView) activity.webView).loadUrl("javascript:hasGetWebPage();");
			}
			break;
		}
		case 258: {
			// msg.obj must be the URL string. The child is registered as express_add_waybill, and
			// the parent must be a BaseGroupActivity or the cast throws.
			Intent intent = new Intent(activity, ExpressAddWaybillActivity.class);
			intent.putExtra("url", (String)msg.obj);
			((BaseGroupActivity)activity.getParent()).startChildActivity("express_add_waybill", intent, R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
		}
	}
}
