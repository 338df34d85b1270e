// Stand-in for the WeChat SDK (not served by any registry): WeChat is another app, so this API only
// checks whether WeChat's package is installed, keeps the last request from sendReq in lastRequest
// (for tests to read) and turns the "errCode" int extra of a reply intent into a BaseResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory {
	/** The request last handed to sendReq by any API object. */
	public static BaseReq lastRequest;

	/**
	 * appId and checkSignature are ignored in this stub, whereas the SDK uses checkSignature to
	 * verify WeChat's signing before talking to it.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId;

			public boolean registerApp(String appId) {
				registeredAppId = appId;
				// Always succeeds and contacts nothing; the SDK's registerApp registers the ID
				// with WeChat itself.
				return true;
			}

			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean sendReq(BaseReq req) {
				lastRequest = req;
				// Never checks req and always reports success, whereas the SDK checks the
				// request's arguments and launches WeChat, returning false when that fails.
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("errCode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				// Every reply becomes a plain BaseResp, and onReq is never called, whereas the SDK
				// builds a response of the type that matches the request, such as a
				// SendMessageToWX response.
				resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
