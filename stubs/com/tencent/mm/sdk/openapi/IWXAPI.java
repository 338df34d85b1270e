// Stand-in for the WeChat SDK (not served by any registry): the API object the app talks to WeChat through.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Only the four calls the app makes are here; the SDK's IWXAPI declares more, such as openWXApp.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
