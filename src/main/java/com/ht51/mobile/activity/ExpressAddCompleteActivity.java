/*
 * Shows the page named by the url extra in the shared public layout, with the tab bar hidden. The
 * back button, a right swipe and the back key all return to the add-waybill page through the
 * express group. The complete button calls the page's onAddComplete function, and the handler
 * ignores every message.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.R;

public class ExpressAddCompleteActivity extends BaseWebActivity {

	private ImageButton backButton;
	private ImageButton completeButton;
	private TextView titleView;	
	private RadioGroup tabGroup;
	
	private void setupViews() {
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		completeButton.setImageDrawable(getResources().getDrawable(R.drawable.complete_btn));
		// The tab bar belongs to the main activity, so hiding it here keeps it hidden for the
		// whole app until another page shows it again.
		tabGroup.setVisibility(View.GONE);
		titleView.setText(getString(R.string.express_complete));
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		
		// The base class's setupWebView runs before the url loads, so the web view is configured
		// first.
		setupWebView();	
		((WebView) webView).loadUrl(url);
		
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				navigateToAddWaybill();					
			}
		});
		
		completeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((WebView) webView).loadUrl("javascript:onAddComplete();");
			}	
		});	
	}
	
	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		completeButton = (ImageButton) findViewById(R.id.top_button_2);		
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_group);
		titleView = (TextView) findViewById(R.id.tv_head);
		webView = findViewById(R.id.public_webview);
	}
	
	/**
	 * getParent must be an ExpressGroup; its startChildActivity plays the push-right animations
	 * and also drops this completion page from the group's history.
	 */
	final void navigateToAddWaybill() {
		((ExpressGroup) getParent()).startChildActivity("express_add_waybill", new Intent(this, ExpressAddWaybillActivity.class), R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	Handler getHandler() {
		return handler;
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default: {
				break;
			}
			}
		}
	};
	
	@Override
	protected void onSwipeRight() {
		super.onSwipeRight();
		navigateToAddWaybill();
	}
	
	@Override
	protected WebView getWebView() {
		return (WebView) webView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.public_layout);
		findViews();
		setupViews();	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
			// Back is always consumed and goes to the add page; any other key falls through to the
			// base class.
			case KeyEvent.KEYCODE_BACK: {
				navigateToAddWaybill();
				break;
			}
			
			default: {
				handled = super.onKeyDown(keyCode, event);
			}
		}
		
		return handled;
	}
}
