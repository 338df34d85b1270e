/*
 * Dispatches messages for RegisterActivity. Codes 37 and 38 run the same page-check cycle as the
 * other web screens, but use the activity's pageLoaded flag and reload a plain WebView. Code 256
 * sets login state 1 and reopens the originating tab on the given URL. Code 7 saves the returned
 * user name and registers for push. In both cases loginSource picks the tab.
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

class RegisterHandler extends Handler
{

    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 37:
            // Page check result: reload the page unless it reported success
            String s = (String)message.obj;
            if(s.equals("YES"))
            {
                activity.timer.cancel();
                activity.timerStarted = true;
            } else
            {
                activity.timerStarted = false;
                // pageLoaded is cleared before the reload so the code-38 check stays off until it
                // is set true again.
                activity.pageLoaded = false;
                ((WebView)activity.webView).reload();
            }
            break;

        case 38:
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(activity.pageLoaded && !imm.isActive())
                ((WebView)activity.webView).loadUrl("javascript:hasGetWebPage();");
            break;

        case 256:
            // Registration finished: reopen the tab the user came from
            ((HT51Application)activity.hostActivity.getApplication()).setLoginState(1);
            // Only the exact source "express_register" reopens the express tab. Any other value,
            // including null, falls through to the home tab.
            if("express_register".equals(activity.loginSource))
            {
                ((BaseGroupActivity)activity.getParent()).removeActivity("express");
                Intent intent = new Intent(activity.getApplicationContext(), ExpressActivity.class);
                // Both branches pass login_activity 12. The "register" child is removed last,
                // after the new tab child has been started.
                intent.putExtra("login_activity", 12);
                intent.putExtra("url", (String)message.obj);
                ((BaseGroupActivity)activity.getParent()).startChildActivity("express", intent, R.anim.push_right_in, R.anim.push_right_out);
            } else
            {
                ((BaseGroupActivity)activity.getParent()).removeActivity("home");
                Intent homeIntent = new Intent(activity.getApplicationContext(), MyHomeActivity.class);
                homeIntent.putExtra("login_activity", 12);
                homeIntent.putExtra("url", (String)message.obj);
                ((BaseGroupActivity)activity.getParent()).startChildActivity("home", homeIntent, R.anim.push_right_in, R.anim.push_right_out);
            }
            ((BaseGroupActivity)activity.getParent()).removeActivity("register");
            break;

        case 7:
            // Store the returned user name; the password is not kept on the device
            SharedPreferences preferences = activity.getSharedPreferences("ht51shared", Context.MODE_PRIVATE);
            // obj must be a list whose first entry is the user name string and whose second entry
            // goes to registerPush with it.
            activity.items = (List)message.obj;
            android.content.SharedPreferences.Editor editor = preferences.edit();
            editor.putString("user", (String)activity.items.get(0));
            editor.remove("passwd");
            // commit writes the preferences synchronously on this thread before push registration
            // starts.
            editor.commit();
            activity.registerPush((String)activity.items.get(0), (String)activity.items.get(1));
            // On a system version of 237 or more, the originating tab's child is also removed
            // here, chosen by the same loginSource test as code 256.
            if(HT51MainActivity.getSystemVersion() >= 237)
                if("express_register".equals(activity.loginSource))
                    ((BaseGroupActivity)activity.getParent()).removeActivity("express");
                else
                    ((BaseGroupActivity)activity.getParent()).removeActivity("home");
            break;
        }
    }
}
