/*
 * Handles message 256 from ClearCategroyActivity by opening ClearProductListActivity inside the
 * parent group, passing the message's URL string as the url extra.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ht51.mobile.R;

class ClearCategoryHandler extends Handler
{
	final ClearCategroyActivity activity;

	ClearCategoryHandler(ClearCategroyActivity categroyactivity)
	{
	    activity = categroyactivity;
	}

	public void handleMessage(Message msg)
	{
	    String urlString;
	    switch (msg.what) {
	        case 256:
	            urlString = (String) msg.obj;
	            // The parent must be a BaseGroupActivity. The fixed id clear_product_list means
	            // later opens reuse the same flipper slot.
	            Intent i = new Intent(activity, ClearProductListActivity.class);
	            i.putExtra("url", urlString);
	            ((BaseGroupActivity) activity.getParent()).startChildActivity("clear_product_list",
	                    i, R.anim.push_left_in, R.anim.push_left_out);
	            break;
	        // Any other what value is ignored.
	        default:
	    }
	}
}
