/*
 * Main-thread dispatcher for the express list page: each message code either opens another page as
 * a child of the group activity or acts on the page's pull-to-refresh web view. The navigation
 * codes expect msg.obj to be the target URL. The exceptions are 265 and 17, which expect a List
 * and store it in the page's itemList. The delete dialog's buttons read that stored list, so
 * message 17 sets it before the dialog is shown.
 */
package com.ht51.mobile.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

import java.util.List;

class ExpressMessageHandler extends Handler {
	final ExpressActivity activity;

	ExpressMessageHandler(ExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 257:
				Intent i = new Intent(activity, ExpressSelectTransportCompanyActivity.class);
				i.putExtra("url", (String) msg.obj);
				((BaseGroupActivity) activity.getParent()).startChildActivity("express_select_company", i, R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 262:
				// The register page (262) and the login page (261) each get a login_activity
				// extra, "express_register" or "express_login", plus the URL.
				i = new Intent(activity, RegisterActivity.class);
				i.putExtra("login_activity", "express_register");
				i.putExtra("url", (String) msg.obj);
				((BaseGroupActivity) activity.getParent()).startChildActivity("register", i, R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 261:
				i = new Intent(activity, LoginActivity.class);
				i.putExtra("login_activity", "express_login");
				i.putExtra("url", (String) msg.obj);
				((BaseGroupActivity) activity.getParent()).startChildActivity("login", i, R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 260:
				// arg1 is passed on unchanged as the flag extra.
				i = new Intent(activity.getApplicationContext(), ExpressWayBillInfoActivity.class);
				i.putExtra("url", (String) msg.obj);
				i.putExtra("flag", msg.arg1);
				((BaseGroupActivity) activity.getParent()).startChildActivity("express_waybill_info", i, R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 25:
				((PullToRefreshWebView) activity.findViewById(R.id.express_webview)).updateHeaderScroll();
				break;
			case 37:
				if (((String) msg.obj).equals("YES")) {
					activity.timer.cancel();
					activity.timerStarted = true;
				} else {
					// Any answer but "YES" marks the web view not ready and refreshes it, so code
					// 38 does nothing until the view is ready again.
					activity.timerStarted = false;
					((PullToRefreshWebView) activity.webView).ready = false;
					((PullToRefreshWebView) activity.webView).refreshPage(false);
				}
				break;
			case 38:
				InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The script runs only when the web view is ready and the input method manager
				// reports inactive; otherwise the message is dropped.
				if (((PullToRefreshWebView) activity.webView).ready && !manager.isActive()) {
					((PullToRefreshWebView) activity.webView).loadPage("javascript:hasGetWebPage();");
				}
				break;
			case 39:
				// Only arg1 equal to 1 enables pull-to-refresh; every other value disables it.
				if (msg.arg1 == 1) {
					((PullToRefreshWebView) activity.webView).setPullToRefreshEnabled(true);
				} else {
					((PullToRefreshWebView) activity.webView).setPullToRefreshEnabled(false);
				}
				break;
			case 265:
				// The list needs at least two entries: item 0 is the URL and item 1 the title,
				// while arg1 becomes gotoType.
				activity.itemList = (List) msg.obj;
				i = new Intent(activity, ExpressExtranetBBSActivity.class);
				i.putExtra("url", (String) activity.itemList.get(0));
				i.putExtra("title", (String) activity.itemList.get(1));
				i.putExtra("gotoType", msg.arg1);
				((BaseGroupActivity) activity.getParent()).startChildActivity("express_bbs", i, R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 17:
				activity.itemList = (List) msg.obj;
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity.getParent());
				builder.setMessage(activity.getString(R.string.delete_confirm));
				builder.setTitle(activity.getString(R.string.delete_title));
				// The positive button carries the delete_no label and cancels, while the negative
				// button carries delete_yes and deletes; both reach the page through this handler.
				builder.setPositiveButton(activity.getString(R.string.delete_no), new DeleteCancelListener(this));
				builder.setNegativeButton(activity.getString(R.string.delete_yes), new DeleteConfirmListener(this));
				final AlertDialog ad = builder.create();
				// A touch outside the dialog doesn't close it.
				ad.setCanceledOnTouchOutside(false);
				ad.show();
				break;
		}
	}
}
