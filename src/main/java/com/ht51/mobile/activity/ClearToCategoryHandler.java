/*
 * Handles message 1 from ClearActivity by opening ClearCategroyActivity in the parent
 * BaseGroupActivity under the child id clear_categroy, passing the message's URL string as the url
 * extra; other codes are ignored.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ht51.mobile.R;

class ClearToCategoryHandler extends Handler
{
	final ClearActivity activity;

	ClearToCategoryHandler(ClearActivity act)
	{
	    activity = act;
	}

	public void handleMessage(Message msg)
	{
	    String url;
	    switch (msg.what) {
	    	case 1: {
	            url = (String) msg.obj;
	            Intent myIntent = new Intent(activity, ClearCategroyActivity.class);
	            myIntent.putExtra("url", url);
	            ((BaseGroupActivity) activity.getParent()).startChildActivity("clear_categroy",
	                    myIntent, R.anim.push_left_in, R.anim.push_left_out);
	            break;
	    	}
	    }
	}
}
