/*
 * Handles messages for AmazonInfoActivity. Message 258 starts AmazonExtranetInfoActivity as the
 * parent group's "amazon_extranet" child, passing obj as the URL and arg1 as the flag. Other codes
 * are ignored.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ht51.mobile.R;

class AmazonInfoHandler extends Handler
{

    final AmazonInfoActivity activity;

    AmazonInfoHandler(AmazonInfoActivity activity)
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
            Intent intent = new Intent(activity.getApplicationContext(), AmazonExtranetInfoActivity.class);
            intent.putExtra("url", (String)message.obj);
            // arg1 is stored as an int extra, so it must be read back as an int.
            intent.putExtra("flag", message.arg1);
            ((BaseGroupActivity)activity.getParent()).startChildActivity("amazon_extranet", intent, R.anim.push_left_in, R.anim.push_left_out);
            break;
        }
    }
}
