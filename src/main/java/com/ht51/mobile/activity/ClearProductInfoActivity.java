/*
 * Shows one clearance product in a plain WebView loaded from the intent's "url" extra, with a
 * language toggle, a back button and browser back/forward buttons. A right swipe and the Back key
 * both call openProductList, which asks ClearGroup to start the "clear_product_list" page.
 * ClearGroup's override then removes "clear_info" from its pages.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ht51.mobile.R;

public class ClearProductInfoActivity extends BaseWebActivity {
	
	private ImageButton backButton;
	
	ImageButton langButton;
	
	private TextView titleView;
	
	private LinearLayout controlGroup;
	
	private Handler handler = new ClearProductInfoHandler(this);
	
	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		langButton = (ImageButton) findViewById(R.id.top_button_2);
		controlGroup = (LinearLayout) findViewById(R.id.control_button_group_3);
		titleView = (TextView) findViewById(R.id.tv_head);
		webView = (WebView) findViewById(R.id.public_webview);
	}
	
	private void setupViews(){
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		langButton.setImageDrawable(getResources().getDrawable(R.drawable.lang_1));
		// The button starts with the "en" tag and the lang_1 icon; it is package-visible, unlike
		// backButton.
		langButton.setTag("en");
		controlGroup.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.button_clear));
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		
		setupWebView();
		
		((WebView) webView).loadUrl(url);
		
		langButton.setOnClickListener(new ClearProductInfoLanguageClickListener(this));
		backButton.setOnClickListener(new ClearProductInfoClickListener(this));
		findViewById(R.id.group3_bottom_button_1).setOnClickListener(new ClearProductInfoBackClickListener(this));
		findViewById(R.id.group3_bottom_button_2).setOnClickListener(new ClearProductInfoForwardClickListener(this));
	}
	
	/**
	 * The parent must be ClearGroup, or the cast fails.
	 */
	final void openProductList(){
		((ClearGroup) getParent()).startChildActivity("clear_product_list",
				new Intent(ClearProductInfoActivity.this, ClearProductListActivity.class),
				R.anim.push_right_in, R.anim.push_right_out);
	}
	
		
	@Override
	Handler getHandler() {
		return handler;
	}
	
	
	@Override
	protected void onSwipeRight() {
		super.onSwipeRight();
		openProductList();
	}

	@Override
	protected WebView getWebView() {
		return (WebView) webView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_layout);
		
		initViews();
		setupViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true after opening the list; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openProductList();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
}
