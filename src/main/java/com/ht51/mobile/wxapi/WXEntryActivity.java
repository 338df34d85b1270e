/*
 * Activity the SDK starts to deliver results, forwarding each incoming intent to the shared API
 * object on HT51MainActivity, which calls back onReq or onResp. A successful response is passed as
 * true to the static listener, and the activity then closes itself.
 */
package com.ht51.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ht51.mobile.activity.HT51MainActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	/**
	 * Static, so one listener serves every instance and stays registered until setListener
	 * replaces it.
	 */
	private static WXResultListener listener;
	
	private static String TAG = "WXEntryActivity";
		
	public static WXResultListener getListener() {
		return listener;
	}

	public static void setListener(WXResultListener listener) {
		WXEntryActivity.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    HT51MainActivity.wxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // Updating the stored intent makes getIntent return the new one for handleIntent.
	    setIntent(intent);
	    HT51MainActivity.wxApi.handleIntent(getIntent(), this);
	}
	@Override
	public void onReq(BaseReq req) {
		// No request type is handled yet.
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "wx onResp errCode:" + resp.errCode);
		// Only ERR_OK reaches the listener; cancels and errors finish silently.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (null != listener) {
				listener.onResult(true);
			}
			break;
		default:
			break;
		}
		finish();
	}

}
