package com.ht51.mobile.wxapi;

/**
 * Callback that receives a single boolean result from WXEntryActivity.
 */
public interface WXResultListener {
	public void onResult(boolean result);
}
