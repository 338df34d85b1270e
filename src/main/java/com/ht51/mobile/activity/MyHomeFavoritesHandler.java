/*
 * Handles messages for MyHomeFavoritesInfoActivity. Only code 258 acts, starting
 * MyHomeExtranetInfoActivity as the parent group's "favorite_extranet" child. Other codes return
 * at once.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ht51.mobile.R;

class MyHomeFavoritesHandler extends Handler
{

    final MyHomeFavoritesInfoActivity activity;

    MyHomeFavoritesHandler(MyHomeFavoritesInfoActivity activity)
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

        case 258:
            // Open an external link from the favorites page
            Intent intent = new Intent(activity.getApplicationContext(), MyHomeExtranetInfoActivity.class);
            // obj must be the URL string, and arg1 is passed on unchanged as the int "flag" extra,
            // the same contract as AmazonInfoHandler's 258 message.
            intent.putExtra("url", (String)message.obj);
            intent.putExtra("flag", message.arg1);
            ((BaseGroupActivity)activity.getParent()).startChildActivity("favorite_extranet", intent, R.anim.push_left_in, R.anim.push_left_out);
            break;
        }
    }
}
