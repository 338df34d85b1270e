/*
 * Handles the coupon detail page's share request. Message 24 carries a map whose img entry is a
 * URL-encoded image address, and that image is downloaded in the background for sharing.
 */
package com.ht51.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ht51.mobile.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

class WeixinShareHandler extends Handler {
	final CouponDetailActivity activity;

	WeixinShareHandler(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 24:
				// When the Weixin app isn't installed, only a toast is shown and nothing is
				// downloaded.
				if (HT51MainActivity.wxApi.isWXAppInstalled()) {
					CouponDetailShareImageTask downloadTask = new CouponDetailShareImageTask(this);
					// A null save path makes the task keep the image in memory, and the whole map
					// goes along as params.
					downloadTask.setSavePath(null);
					downloadTask.setParams((Map) msg.obj);
					try {
						// The img value is URL-decoded as UTF-8 before the download; a missing img
						// entry makes decode throw.
						downloadTask.execute(new String[]{URLDecoder.decode((String) ((Map) msg.obj).get("img"), "UTF-8")});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.weixin_info), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
