// Stand-in for the WeChat SDK (not served by any registry): WeChat's reply, built by handleIntent.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public int errCode;

	/**
	 * Only ERR_OK is defined here, while the SDK's ErrCode also names failure codes such as a user
	 * cancel.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
	}
}
