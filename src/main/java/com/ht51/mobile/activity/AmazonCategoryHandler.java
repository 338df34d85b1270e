/*
 * Handles messages for the category screen. Message 256 carries a URL string in obj. The handler
 * removes the parent group's "amazon" child, then starts a new AmazonActivity under that key on
 * the URL. Other codes are ignored.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ht51.mobile.R;

class AmazonCategoryHandler extends Handler
{

    final AmazonCategroyActivity activity;

    AmazonCategoryHandler(AmazonCategroyActivity activity)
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

        case 256:
            ((BaseGroupActivity)activity.getParent()).removeActivity("amazon");
            Intent intent = new Intent(activity, AmazonActivity.class);
            // obj must be a String, because any other type fails this cast.
            intent.putExtra("url", (String)message.obj);
            ((BaseGroupActivity)activity.getParent()).startChildActivity("amazon", intent, R.anim.push_left_in, R.anim.push_left_out);
            return;
        }
    }
}
