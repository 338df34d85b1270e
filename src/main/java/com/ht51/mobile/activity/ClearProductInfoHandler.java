/*
 * Message handler bound to ClearProductInfoActivity that handles no message codes; every message
 * it receives is ignored.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;

class ClearProductInfoHandler extends Handler
{
	final ClearProductInfoActivity activity;

	ClearProductInfoHandler(ClearProductInfoActivity activity)
	{
	    this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
	}
}
