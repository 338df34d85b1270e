/*
 * Handler for the express company list web page. On 38 it runs the page's hasGetWebPage script,
 * but only when pageLoaded is set and the input method is not active. A 37 carrying "YES" cancels
 * the activity's timer; any other text clears pageLoaded and reloads, so 38 does nothing until
 * pageLoaded is set again. Messages 263 and 265 push child activities into the parent
 * BaseGroupActivity.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.ht51.mobile.R;

import java.util.List;

/**
 * 物流快递公司列表消息句柄
 *
 */
class ExpressTransportCompanyHandler extends Handler {
	final ExpressTransportCompanyActivity activity;
	ExpressTransportCompanyHandler( ExpressTransportCompanyActivity instance ) {
		activity = instance;
	}
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch( msg.what ) {
		case 37: {
			// msg.obj must be a non-null String, because equals is called on it.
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
			// The script call is skipped while an editor holds the input method.
			if (activity.pageLoaded && !imm.isActive()) {
				((WebView) activity.webView).loadUrl("javascript:hasGetWebPage();");
			}
			break;
		}
		case 263: {
			Intent intent = new Intent(activity, ExpressTransportCompanyInfoActivity.class);
			intent.putExtra("url", (String)msg.obj);
			((BaseGroupActivity)activity.getParent()).startChildActivity("express_transport_company_info", intent, R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
		case 265: {
			// msg.obj must be a List with at least two strings, where element 0 is the URL and
			// element 1 the title; a shorter list throws IndexOutOfBoundsException. msg.arg1 is
			// forwarded as gotoType.
			activity.items = (List<String>)msg.obj;
			Intent intent = new Intent( activity, ExpressExtranetBBSActivity.class );
			intent.putExtra( "url", (String) activity.items.get( 0 ) );
			intent.putExtra( "title", (String) activity.items.get(1) );
			intent.putExtra( "gotoType", msg.arg1);
			((BaseGroupActivity) activity.getParent()).startChildActivity("express_bbs", intent, R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
		}
	}
}
