/*
 * Shows a coupon page in a PullToRefreshWebView, with pull-to-refresh turned off, a back button,
 * and the URL taken from the url extra. While resumed, it registers a share-result listener with
 * WXEntryActivity. getHandler hands its WeixinShareHandler to BaseWebActivity. shareWebpage turns
 * a parameter map and optional image bytes into a WeChat webpage message and sends it.
 */
package com.ht51.mobile.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;
import com.ht51.mobile.view.ArcMenu;
import com.ht51.mobile.view.PullToRefreshWebView;
import com.ht51.mobile.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CouponDetailActivity extends BaseWebActivity {

    private ImageButton backButton;
    private ImageButton menuButton;
    private ArcMenu arcMenu;
    private TextView titleView;
    
    /**
     * Scene value sent when the flag parameter parses to 1; any other number sends scene 0.
     */
    public final int sceneFirst = 1;
    public final int sceneSecond = 2;
    private Activity hostActivity;

    private Handler handler = new WeixinShareHandler(this);
    
    private static final int[] iconIds = {R.drawable.composer_camera, R.drawable.composer_music};
    
    /**
     * Builds a transaction id from the current time in milliseconds, with the prefix in front when
     * one is given; two calls in the same millisecond get the same id.
     */
    private String createTransactionId(String prefix)
    {
        if(prefix == null)
            return String.valueOf(System.currentTimeMillis());
        else
            return prefix + System.currentTimeMillis();
    }

    /**
     * Expects the keys url, title, desc and flag in params. flag must parse as an int, or
     * Integer.parseInt throws NumberFormatException before anything is sent.
     */
    final void shareWebpage(Map<String, String> params, byte[] image)
    {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = (String)params.get("url");
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = (String)params.get("title");
        msg.description = (String)params.get("desc");
        // No bytes (a failed download), or bytes that decodeByteArray cannot decode, send no thumbnail.
        Bitmap bm = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bm != null)
            msg.thumbData = Util.bmpToByteArray(bm, true);
        msg.mediaObject = webpage;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Example: a call at 1500 ms gives the transaction id appshare1500.
        req.transaction = createTransactionId("appshare");
        req.message = msg;
        // 1 发到朋友圈，否则发给好友
        req.scene = Integer.parseInt((String)params.get("flag")) != 1 ? 0 : sceneFirst;
        // Sent through the shared wxApi held statically by HT51MainActivity.
        HT51MainActivity.wxApi.sendReq(req);
    }	

    @Override
    Handler getHandler() {
        return handler;
    }
    
    /**
     * Looks up views from the R.layout.coupon layout, so it must run after setContentView.
     */
    private void bindViews() {
        backButton = (ImageButton)findViewById(R.id.top_button_1);
        menuButton = (ImageButton)findViewById(R.id.top_button_2);
        titleView = (TextView)findViewById(R.id.tv_head);
        arcMenu = (ArcMenu) this.findViewById(R.id.arc_menu);
        webView = findViewById(R.id.coupon_webview);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.coupon);
		hostActivity = this;
        
		// bindViews must come before setupViews, which uses every view it looks up.
		bindViews();
		// After setup, an Integer 1 is stored in the application state map under
		// String.valueOf(class) plus "refresh", which reads class
		// com.ht51.mobile.activity.CouponDetailActivityrefresh.
		setupViews();
		((HT51Application)getApplication()).getStateMap().put(String.valueOf(CouponDetailActivity.class) + "refresh", new Integer(1));
	}
	
    @Override
    protected void onResume() { 
        super.onResume();
        // Registered again on every resume, so results reported by WXEntryActivity reach a
        // listener bound to this instance.
        WXEntryActivity.setListener(new CouponDetailShareResultListener(this));
    }

	private void setupViews() {
		backButton.setImageDrawable(this.getResources().getDrawable(R.drawable.back_btn));
		// The menu button and arc menu are hidden on this screen, leaving only the back button
		// active.
		menuButton.setVisibility(View.GONE);
		arcMenu.setVisibility(View.GONE);
		titleView.setText(getString(R.string.activities_description));

		String url = this.getIntent().getStringExtra("url");
		// Back stops the page load and then finishes this activity.
		backButton.setOnClickListener(new CouponDetailBackClickListener(this));
		Date currentDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");

		((PullToRefreshWebView)webView).setPullToRefreshEnabled(false);
		((PullToRefreshWebView)webView).loadPage(url);
	}

}
