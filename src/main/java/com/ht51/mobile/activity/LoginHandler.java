/*
 * Handles messages for the login screen, coming from the page bridge and the app. A successful
 * login opens the next screen and drops the login child. Saved credentials update preferences and
 * the push binding. Page-load results drive a retry timer and reloads. Message codes not listed
 * are ignored.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;

import java.util.List;

class LoginHandler extends Handler 
{
    final LoginActivity activity;
    
    LoginHandler(LoginActivity activity)
    {
    	super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        SharedPreferences.Editor shareEditor;
        
        switch (msg.what)
        {
            case(256):
                HT51Application hApp = (HT51Application)activity.hostActivity.getApplication();
                hApp.setLoginState(1);
                // The login source decides the target: "express_login" returns to the express
                // screen, and every other source goes to the home screen. Either way the login
                // child is removed afterwards.
                if("express_login".equals(activity.loginSource))
                {
                	Intent intent = new Intent(activity,ExpressActivity.class);
                	((BaseGroupActivity)activity.getParent()).startChildActivity("express", intent, R.anim.push_right_in, R.anim.push_right_out);
                	((BaseGroupActivity)activity.getParent()).removeActivity("login");
                }
                else
                {
                	Intent intent = new Intent(activity,MyHomeActivity.class);
                	((BaseGroupActivity)activity.getParent()).startChildActivity("home", intent, R.anim.push_right_in, R.anim.push_right_out);
                	((BaseGroupActivity)activity.getParent()).removeActivity("login");
                }
                break;
            case(7):
            	SharedPreferences pref = activity.getSharedPreferences("ht51shared", Context.MODE_PRIVATE);
            	activity.list = (List<String>) msg.obj;
            	shareEditor = pref.edit();
            	shareEditor.putString("user", activity.list.get(0));
            	// Only the user name is kept; any previously stored password is deleted.
            	shareEditor.remove("passwd");
            	shareEditor.commit();
            	activity.bindPushUser(activity.list.get(0), activity.list.get(1));
            	// Below system version 237, the earlier express or home child is left in place.
            	if (HT51MainActivity.getSystemVersion() >= 237)
            	{
            		if("express_login".equals(activity.loginSource))
                	  ((BaseGroupActivity)activity.getParent()).removeActivity("express");
						else
							((BaseGroupActivity)activity.getParent()).removeActivity("home");
            	}

				break;
			case (37):
				// obj must be the non-null string sent by JsBridge.webPageResult. Any answer other
				// than "YES" clears both flags and reloads the page to try again.
				if (((String) msg.obj).equals("YES"))
				{
					activity.timer.cancel();
					activity.timerStarted = true;
				}
				else
				{
					activity.timerStarted = false;
					activity.pageLoaded = false;
					((WebView)activity.webView).reload();
				}
				break;
			case(38):
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Asks the page only when it has loaded and no input method is active; otherwise
				// the message does nothing.
				if (activity.pageLoaded && !imm.isActive())
				{
			    	((WebView)activity.webView).loadUrl("javascript:hasGetWebPage();");
				}
				break;
        }
    }
}
