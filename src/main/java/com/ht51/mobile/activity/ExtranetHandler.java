/*
 * Handler bound to CouponExtranetInfoActivity that ignores every message it receives.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class ExtranetHandler extends Handler
{
	final CouponExtranetInfoActivity activity;

	ExtranetHandler(CouponExtranetInfoActivity activity)
	{
	    this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
	}
}
