/*
 * Dispatches messages for BBSActivity. Code 257 opens a link in BBSExtranetActivity as the
 * "bbs_extranet" child. Code 37 acts on a page-check answer, and code 38 runs the page's
 * hasGetWebPage script. The 37 and 38 branches match AmazonHandler and AmazonToolbarClickListener
 * and share the PullToRefreshWebView ready flag.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

import java.util.List;

class BBSHandler extends Handler
{

    final BBSActivity activity;

    BBSHandler(BBSActivity activity)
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
            return;

        case 257:
            // List holds the link url and its title
            activity.list = (List)message.obj;
            // The list must hold at least two strings, since fewer makes get(1) throw. It stays
            // stored on the activity after the child starts.
            Intent intent = new Intent(activity.getApplicationContext(), BBSExtranetActivity.class);
            intent.putExtra("url", (String)activity.list.get(0));
            intent.putExtra("title", (String)activity.list.get(1));
            ((BaseGroupActivity)activity.getParent()).startChildActivity("bbs_extranet", intent, R.anim.push_left_in, R.anim.push_left_out);
            break;

        case 37:
            // Page check result: refresh the page unless it reported success
            String s = (String)message.obj;
            // Only the exact string "YES" counts as success, and a null obj throws here.
            if(s.equals("YES"))
            {
                activity.timer.cancel();
                activity.timerStarted = true;
            } else
            {
                activity.timerStarted = false;
                ((PullToRefreshWebView)activity.webView).ready = false;
                ((PullToRefreshWebView)activity.webView).refreshPage(false);
            }
            break;

        case 38:
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The script runs only once ready is true and while the input method does not report
            // active.
            if(((PullToRefreshWebView)activity.webView).ready && !imm.isActive())
                ((PullToRefreshWebView)activity.webView).loadPage("javascript:hasGetWebPage();");
            break;
        }
    }
}
