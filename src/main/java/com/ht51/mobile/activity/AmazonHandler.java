/*
 * Dispatches messages for AmazonActivity. It acts on a page-check answer and forwards code 38 to
 * the toolbar listener's page check. It also opens AmazonInfoActivity as a child for a URL, and
 * shares by first downloading an image through AmazonShareImageTask when wxApi reports the app
 * installed.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

class AmazonHandler extends Handler
{

    final AmazonActivity activity;

    AmazonHandler(AmazonActivity activity)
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
            // Page check result: refresh the page unless it reported success
            String s = (String)message.obj;
            // obj must be a non-null String. Only an exact "YES" stops the timer, while any other
            // answer clears ready and forces a refresh.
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
            // Reuses the toolbar listener's mode-38 branch, which never reads its view argument,
            // so passing null is harmless there.
            new AmazonToolbarClickListener(activity, 38).onClick(null);
            break;

        case 257:
            Intent intent = new Intent(activity.getApplicationContext(), AmazonInfoActivity.class);
            intent.putExtra("url", (String)message.obj);
            ((BaseGroupActivity)activity.getParent()).startChildActivity("amazon_info", intent, R.anim.push_left_in, R.anim.push_left_out);
            break;

        case 24:
            // Download the share image first, then share once it is done
            if(HT51MainActivity.wxApi.isWXAppInstalled())
            {
                AmazonShareImageTask task = new AmazonShareImageTask(this);
                task.setSavePath(null);
                // obj must be a Map with an "img" entry holding a URL-encoded image address. The
                // same map is kept as the task's params for the later share call.
                task.setParams((Map)message.obj);
                try
                {
                    task.execute(new String[] {
                        URLDecoder.decode((String)((Map)message.obj).get("img"), "UTF-8")
                    });
                }
                catch(UnsupportedEncodingException e)
                {
                    // If decoding throws, the stack trace is printed and no download starts.
                    e.printStackTrace();
                }
            } else
            {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.weixin_info), Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
