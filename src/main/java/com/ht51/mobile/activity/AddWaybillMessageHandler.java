/*
 * Main-thread dispatcher for the add-waybill page: each numeric message code becomes a navigation,
 * a barcode scan, a loading-overlay toggle or a web page check. Code 12 comes from the loading
 * thread once per tick. Code 38 runs hasGetWebPage in the page once it has loaded. Code 37 with
 * "YES" cancels the page timer, and any other string reloads the page.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.ht51.mobile.R;

class AddWaybillMessageHandler extends Handler {
	final ExpressAddWaybillActivity activity;

	AddWaybillMessageHandler(ExpressAddWaybillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// msg.obj must hold the URL string; the complete page is started as the group child
			// "express_add_waybill_complete", sliding in from the left.
			case 259:
				Intent i = new Intent(activity.getApplicationContext(), ExpressAddCompleteActivity.class);
				i.putExtra("url", (String) msg.obj);
				((BaseGroupActivity) activity.getParent()).startChildActivity("express_add_waybill_complete", i, R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 12:
				// Cycles through drawables loading_0 and up. For example, with loadingFrames 8
				// and the counter at 13, it shows loading_5 and the counter becomes 14.
				int result = activity.loadingCounter++ % AppConfig.loadingFrames;
				activity.loadingSwitch.setImageResource(activity.getResources().getIdentifier("loading_" + Integer.toString(result), "drawable", "com.ht51.mobile"));
				break;
			case 13:
				// Started from the group, whose onActivityResult hands the result to this page.
				IntentIntegrator integrator = new IntentIntegrator(activity.getParent());
				integrator.initiateScan();
				break;
			case 18:
				// arg1 is a flag: any non-zero value shows the loading overlay, and zero hides it.
				if (msg.arg1 != 0) {
					activity.showLoading();
				} else {
					activity.hideLoading();
				}
				break;
			case 37:
				// msg.obj must be a non-null String, or equals throws.
				if (((String) msg.obj).equals("YES")) {
					activity.timer.cancel();
					activity.timerStarted = true;
				} else {
					// Clearing pageLoaded before the reload makes code 38 skip the page until
					// pageLoaded is set again.
					activity.timerStarted = false;
					activity.pageLoaded = false;
					((WebView) activity.webView).reload();
				}
				break;
			case 38:
				InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The script runs only when pageLoaded is true and the input method manager
				// reports inactive; otherwise the message is dropped.
				if (activity.pageLoaded && !manager.isActive()) {
					((WebView) activity.webView).loadUrl("javascript:hasGetWebPage();");
				}
				break;
		}
	}
}
