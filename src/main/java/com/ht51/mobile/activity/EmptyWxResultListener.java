/*
 * A WXResultListener whose onResult does nothing; subclasses override it where a result matters.
 */
package com.ht51.mobile.activity;

import com.ht51.mobile.wxapi.WXResultListener;

public class EmptyWxResultListener implements WXResultListener {

	@Override
	public void onResult(boolean isSuccess) {
		// do nothing
	}

}
