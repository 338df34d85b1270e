/*
 * Dispatches messages for the home tab. Navigation codes open child screens inside the parent
 * group activity, using a url taken from obj. Bridge codes 22, 23 and 9 raise confirmation dialogs
 * whose listeners call back into the activity. Codes 37 and 38 drive the page-load check and the
 * refresh.
 */
package com.ht51.mobile.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

import java.util.ArrayList;
import java.util.List;

class MyHomeHandler extends Handler 
{
    final MyHomeActivity activity;
    
    MyHomeHandler(MyHomeActivity activity)
    {
    	super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
    	// This runs for every code, so items only lasts until the next message. A dialog listener
    	// that reads items.get(0) therefore needs no other message to arrive while its dialog is
    	// open.
    	activity.items = new ArrayList<String>();
        switch (msg.what)
        {
	        // Codes 260 to 263 open the same public-info activity under one child id and differ
	        // only in the title extra. obj must be the url string.
	        case (260):
	        	Intent intentFavorite = new Intent(activity.getApplicationContext(),MyHomePublicProductInfoActivity.class);
	  			intentFavorite.putExtra("url", (String) msg.obj);
	  			intentFavorite.putExtra("title", "精华攻略");
				((BaseGroupActivity)activity.getParent()).startChildActivity("home_public_info", intentFavorite, R.anim.push_left_in, R.anim.push_left_out);
				break;
	        case (261):
	        	Intent shopFavorite = new Intent(activity.getApplicationContext(),MyHomePublicProductInfoActivity.class);
	        	shopFavorite.putExtra("url", (String) msg.obj);
	        	shopFavorite.putExtra("title", "店铺攻略");
	        	((BaseGroupActivity)activity.getParent()).startChildActivity("home_public_info", shopFavorite, R.anim.push_left_in, R.anim.push_left_out);
	        	break;
	        case (262):
	        	Intent proxyFavorite = new Intent(activity.getApplicationContext(),MyHomePublicProductInfoActivity.class);
	        	proxyFavorite.putExtra("url", (String) msg.obj);
	        	proxyFavorite.putExtra("title", "代购代刷");
	        	((BaseGroupActivity)activity.getParent()).startChildActivity("home_public_info", proxyFavorite, R.anim.push_left_in, R.anim.push_left_out);
	        	break;
	        case (263):
	        	Intent creditFavorite = new Intent(activity.getApplicationContext(),MyHomePublicProductInfoActivity.class);
	        	creditFavorite.putExtra("url", (String) msg.obj);
	        	creditFavorite.putExtra("title", "信用投诉");
	        	((BaseGroupActivity)activity.getParent()).startChildActivity("home_public_info", creditFavorite, R.anim.push_left_in, R.anim.push_left_out);
	        	break;
	        // The waybill page uses its own activity and child id but the same url and title
	        // extras.
	        case (264):
	        	Intent waybillFavorite = new Intent(activity.getApplicationContext(),MyHomeWayBillInfoActivity.class);
	        	waybillFavorite.putExtra("url", (String) msg.obj);
	        	waybillFavorite.putExtra("title", "运单详情");
	        	((BaseGroupActivity)activity.getParent()).startChildActivity("home_waybill_info", waybillFavorite, R.anim.push_left_in, R.anim.push_left_out);
	        	break;
	        // After login the app state is set to 2, the tabs slide out and the home page is
	        // reloaded in place instead of opening a screen.
	        case (256):
	            HT51Application hApp = (HT51Application) activity.hostActivity
	                    .getApplication();
	            hApp.setLoginState(2);
	            activity.slideTabsOut();
	            activity.loadHomePage();
	            break;
	        case (257):// login
	            // The "myhome_login" extra is the login source. LoginHandler sends every source
	            // other than "express_login" back to the home screen.
	            Intent intent = new Intent(activity, LoginActivity.class);
	            intent.putExtra("login_activity", "myhome_login");
	            intent.putExtra("url", (String) msg.obj);
	            ((BaseGroupActivity) activity.getParent()).startChildActivity("login",
	                    intent, R.anim.push_left_in, R.anim.push_left_out);
	            break;
	        case (258): // register
	            Intent registerIntent = new Intent(activity, RegisterActivity.class);
	            registerIntent.putExtra("login_activity", "myhome_register");
	            registerIntent.putExtra("url", (String) msg.obj);
	            ((BaseGroupActivity) activity.getParent()).startChildActivity(
	                    "register", registerIntent, R.anim.push_left_in,
	                    R.anim.push_left_out);
	            break;
	        case (259):// favorite
	            Intent favoriteIntent = new Intent(activity.getApplicationContext(),
	                    MyHomeFavoritesInfoActivity.class);
	            favoriteIntent.putExtra("url", (String) msg.obj);
	            ((BaseGroupActivity) activity.getParent()).startChildActivity(
	                    "favorite", favoriteIntent, R.anim.push_left_in,
	                    R.anim.push_left_out);
	            break;
	        case (22):
	        	activity.items = (List<String>) msg.obj;
	        	// The list holds the single id from JsBridge.deleteMyMessage. The "no" label goes
	        	// on the positive button, and the "yes" label, wired to the deleting listener,
	        	// goes on the negative one.
	        	AlertDialog.Builder builder = new AlertDialog.Builder(
	                    activity.getParent());
	            builder.setMessage(activity.getString(R.string.delete_message_confirm));
	            builder.setTitle(activity.getString(R.string.delete_title));
	            builder.setPositiveButton(activity.getString(R.string.delete_no), new DeleteMessageNoListener(this));
	            builder.setNegativeButton(activity.getString(R.string.delete_yes), new DeleteMessageYesListener(this));
	            AlertDialog dialog = builder.create();
	            dialog.setCanceledOnTouchOutside(false);
	            dialog.show();
	            break;
	        case (9):
	        	// Code 9 comes from JsBridge.saveUserAccount with an empty or null account; here
	        	// the list holds [account, pwd] as sent.
	        	activity.items = (List<String>) msg.obj;
	        	AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(
	                    activity.getParent());
	            logoutBuilder.setMessage(activity.getString(R.string.logout_confirm));
	            logoutBuilder.setTitle(activity.getString(R.string.delete_title));
	            logoutBuilder.setPositiveButton(activity.getString(R.string.logout_no), new LogoutNoListener(this));
	            logoutBuilder.setNegativeButton(activity.getString(R.string.logout_yes), new LogoutYesListener(this));
	            AlertDialog logoutDialog = logoutBuilder.create();
	            logoutDialog.setCanceledOnTouchOutside(false);
	            logoutDialog.show();
	        	break;
	        case (23):
	        	// The list holds the single id from JsBridge.deleteMyFavorite, which
	        	// DeleteFavoriteYesListener later reads at index 0.
	        	activity.items = (List<String>) msg.obj;
	        	AlertDialog.Builder favoriteBuilder = new AlertDialog.Builder(
	                    activity.getParent());
	            favoriteBuilder.setMessage(activity.getString(R.string.delete_favorite_confirm));
	            favoriteBuilder.setTitle(activity.getString(R.string.delete_title));
	            favoriteBuilder.setPositiveButton(activity.getString(R.string.delete_no), new DeleteFavoriteNoListener(this));
	            favoriteBuilder.setNegativeButton(activity.getString(R.string.delete_yes), new DeleteFavoriteYesListener(this));
	            AlertDialog favoriteDialog = favoriteBuilder.create();
	            favoriteDialog.setCanceledOnTouchOutside(false);
	            favoriteDialog.show();
	        	break;
	        case (37):
				// Same page-load check as LoginHandler, but a failed check clears the
				// pull-to-refresh view's ready flag and retries through refreshPage(false).
				if (((String) msg.obj).equals("YES"))
				{
					activity.timer.cancel();
					activity.timerRunning = true;
				}
				else
				{
					activity.timerRunning = false;
					((PullToRefreshWebView)activity.webView).ready = false;
					((PullToRefreshWebView)activity.webView).refreshPage(false);
				}
				break;
			case(38):
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The page is asked again through hasGetWebPage() only when the view reports ready
				// and no input method is active.
				if (((PullToRefreshWebView)activity.webView).ready && !imm.isActive())
				{
			    	((PullToRefreshWebView)activity.webView).loadPage("javascript:hasGetWebPage();");
				}
				break;
        }
    }
}
