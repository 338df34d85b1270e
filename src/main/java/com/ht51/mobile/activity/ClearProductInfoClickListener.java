/*
 * Click handler that asks ClearProductInfoActivity to open its product list through
 * openProductList.
 */
package com.ht51.mobile.activity;

import android.view.View;

class ClearProductInfoClickListener
	implements android.view.View.OnClickListener
{
	final ClearProductInfoActivity activity;

	ClearProductInfoClickListener(ClearProductInfoActivity activity)
	{
	    this.activity = activity;
	}

	public void onClick(View view)
	{
	    activity.openProductList();
	}
}
