/*
 * Handler for the waybill info screen. Messages 19 and 20 show one of two radio buttons and hide
 * the other, each reading arg1 in the opposite sense. Message 256 closes the keyboard and then
 * goes back. Messages 37 and 38 repeat the page-load check used by the company list handler, with
 * this activity's timer, pageLoaded and webView.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.ht51.mobile.R;

import java.util.ArrayList;

/**
 * 运单信息消息句柄
 *
 */
class ExpressWayBillHandler extends Handler {
	final ExpressWayBillInfoActivity activity;
	ExpressWayBillHandler( ExpressWayBillInfoActivity instance ) {
		activity = instance;
	}
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		// list is replaced with a new empty list for every message, whatever its code, so its
		// earlier contents are dropped before any case runs.
		activity.list = new ArrayList<String>();
		switch ( msg.what ) {
		case 19: {
			// Example: 19 with arg1 1 shows group2_radio_2 and hides group2_radio_21, 20 with arg1
			// 1 does the reverse, and arg1 0 flips each case.
			if (msg.arg1 != 0) {
				// radioButton is reused as a scratch field, so after this case it refers to the
				// button that was just hidden.
				activity.radioButton = (RadioButton) activity.findViewById(R.id.group2_radio_2);
				activity.radioButton.setVisibility(View.VISIBLE);
				activity.radioButton = (RadioButton) activity.findViewById(R.id.group2_radio_21);
				activity.radioButton.setVisibility(View.GONE);
			} else {
				activity.radioButton = (RadioButton) activity.findViewById(R.id.group2_radio_21);
				activity.radioButton.setVisibility(View.VISIBLE);
				activity.radioButton = (RadioButton) activity.findViewById(R.id.group2_radio_2);
				activity.radioButton.setVisibility(View.GONE);
			}
			break;
		}
		case 20: {
			if (msg.arg1 != 0) {
				activity.radioButton = (RadioButton) activity.findViewById(R.id.group2_radio_21);
				activity.radioButton.setVisibility(View.VISIBLE);
				activity.radioButton = (RadioButton) activity.findViewById(R.id.group2_radio_2);
				activity.radioButton.setVisibility(View.GONE);
			} else {
				activity.radioButton = (RadioButton) activity.findViewById(R.id.group2_radio_2);
				activity.radioButton.setVisibility(View.VISIBLE);
				activity.radioButton = (RadioButton) activity.findViewById(R.id.group2_radio_21);
				activity.radioButton.setVisibility(View.GONE);
			}
			break;
		}
		case 256: {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// hideSoftInputFromWindow needs a window token, and getCurrentFocus can be null, hence
			// the check.
			if (imm.isActive() && activity.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			}
			// goBack runs whether or not the keyboard was open.
			activity.goBack();
			break;
		}
		case 37: {
			// msg.obj must be a non-null String; "YES" stops the timer, and anything else forces a
			// reload.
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
			if (activity.pageLoaded && !imm.isActive()) {
				((WebView) activity.webView).loadUrl("javascript:hasGetWebPage();");
			}
			break;
		}
		}
	}
}
