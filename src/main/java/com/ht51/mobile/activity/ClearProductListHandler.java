/*
 * Handles message 258 from ClearProductListActivity by opening ClearProductInfoActivity with the
 * message's URL as the url extra, under the child id clear_info, so repeated opens reuse that
 * flipper slot.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ht51.mobile.R;

class ClearProductListHandler extends Handler
{
	final ClearProductListActivity activity;

	ClearProductListHandler(ClearProductListActivity proListActivity)
	{
	    activity = proListActivity;
	}

	public void handleMessage(Message msg)
	{
	    switch (msg.what) {
	    	case 258: {
	            String url = (String) msg.obj;
	            // The parent must be a BaseGroupActivity; any other message code is ignored.
	            Intent myIntent = new Intent(activity.getApplicationContext(), ClearProductInfoActivity.class);
	            myIntent.putExtra("url", url);
	            ((BaseGroupActivity) activity.getParent()).startChildActivity("clear_info", myIntent,
	                    R.anim.push_left_in, R.anim.push_left_out);
	            break;
	    	}
	        default:
	    }
	}
}
