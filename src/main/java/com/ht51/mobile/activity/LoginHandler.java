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
    final LoginActivity outer;
    
    LoginHandler(LoginActivity activity)
    {
    	super();
        outer = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        SharedPreferences.Editor shareEditor;
        
        switch (msg.what)
        {
            case(256):
                HT51Application hApp = (HT51Application)outer.activity.getApplication();
                hApp.setLoginState(1);
                if("express_login".equals(outer.loginSource))
                {
                	Intent intent = new Intent(outer,ExpressActivity.class);
                	((BaseGroupActivity)outer.getParent()).startChildActivity("express", intent, R.anim.push_right_in, R.anim.push_right_out);
                	((BaseGroupActivity)outer.getParent()).removeActivity("login");
                }
                else
                {
                	Intent intent = new Intent(outer,MyHomeActivity.class);
                	((BaseGroupActivity)outer.getParent()).startChildActivity("home", intent, R.anim.push_right_in, R.anim.push_right_out);
                	((BaseGroupActivity)outer.getParent()).removeActivity("login");
                }
                break;
            case(7):
            	SharedPreferences pref = outer.getSharedPreferences("ht51shared", Context.MODE_PRIVATE);
            	outer.list = (List<String>) msg.obj;
            	shareEditor = pref.edit();
            	shareEditor.putString("user", outer.list.get(0));
            	shareEditor.remove("passwd");
            	shareEditor.commit();
            	outer.bindPushUser(outer.list.get(0), outer.list.get(1));
            	if (HT51MainActivity.getSystemVersion() >= 237)
            	{
            		if("express_login".equals(outer.loginSource))
                	  ((BaseGroupActivity)outer.getParent()).removeActivity("express");
						else
							((BaseGroupActivity)outer.getParent()).removeActivity("home");
            	}

				break;
			case (37):
				if (((String) msg.obj).equals("YES"))
				{
					outer.timer.cancel();
					outer.timerStarted = true;
				}
				else
				{
					outer.timerStarted = false;
					outer.pageLoaded = false;
					((WebView)outer.webView).reload();
				}
				break;
			case(38):
				InputMethodManager imm = (InputMethodManager) outer.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (outer.pageLoaded && !imm.isActive())
				{
			    	((WebView)outer.webView).loadUrl("javascript:hasGetWebPage();");
				}
				break;
        }
    }
}
