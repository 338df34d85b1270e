/*
 * Click handler on ClearProductListActivity that goes back to ClearActivity inside the parent
 * ClearGroup, reusing the child id clear with the right-push animations.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.ht51.mobile.R;

class ClearProductListClickListener
	implements android.view.View.OnClickListener
{
	final ClearProductListActivity activity;

	ClearProductListClickListener(ClearProductListActivity proListActivity)
	{
	    activity = proListActivity;
	}

	public void onClick(View v)
	{
	    Intent myIntent = new Intent(activity, ClearActivity.class);
	    ((ClearGroup) activity.getParent()).startChildActivity("clear",
	            myIntent, R.anim.push_right_in, R.anim.push_right_out);
	}
}
