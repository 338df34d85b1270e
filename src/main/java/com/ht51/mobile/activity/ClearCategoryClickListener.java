/*
 * Click handler for ClearCategroyActivity that calls its returnToCategory method whenever the
 * bound view is tapped.
 */
package com.ht51.mobile.activity;

import android.view.View;

class ClearCategoryClickListener
	implements android.view.View.OnClickListener
{
	final ClearCategroyActivity activity;

	ClearCategoryClickListener(ClearCategroyActivity act)
	{
	    activity = act;
	}

	public void onClick(View v)
	{
	    activity.returnToCategory();
	}
}
