/*
 * Base receiver for bridge messages; subclasses override onMessage, which does nothing here.
 */
package com.ht51.mobile.activity;

import android.os.Message;

public class JsMessageListener
{

	/**
	 * Javascript 回调消息
	 * @param message
	 */
	public void onMessage(Message message)
	{

	}

}
