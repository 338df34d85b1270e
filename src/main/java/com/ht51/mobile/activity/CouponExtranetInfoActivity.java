/*
 * Shows an outside shop page from the starting intent's "url" extra in a plain WebView, titled
 * with the overseas_mall string. The header has a language toggle and a close button, and the
 * bottom bar has browser back/forward buttons. A right swipe stops any page still loading and
 * finishes this activity, instead of switching pages inside a group.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ht51.mobile.R;

public class CouponExtranetInfoActivity extends BaseWebActivity {
	
	private ImageButton backButton;
	
	ImageButton langButton;
	
	private TextView titleView;
	
	private LinearLayout controlGroup;
	
	private Handler handler = new ExtranetHandler(this);
	
	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		langButton = (ImageButton) findViewById(R.id.top_button_2);
		controlGroup = (LinearLayout) findViewById(R.id.control_button_group_3);
		titleView = (TextView) findViewById(R.id.tv_head);
		webView = findViewById(R.id.public_webview);
	}
	
	private void setupViews(){
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		controlGroup.setVisibility(View.VISIBLE);
		langButton.setImageDrawable(getResources().getDrawable(R.drawable.lang_1));
		// The button starts with the "en" tag and the lang_1 icon.
		langButton.setTag("en");
		titleView.setText(getString(R.string.overseas_mall));
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		
		setupWebView();
		
		((WebView) webView).loadUrl(url);
		
		backButton.setOnClickListener(new ExtranetCloseClickListener(this));
		// top_button_2 is the same view as langButton, looked up again by its id.
		findViewById(R.id.top_button_2).setOnClickListener(new ExtranetLanguageClickListener(this));
		findViewById(R.id.group3_bottom_button_1).setOnClickListener(new ExtranetBackClickListener(this));
		findViewById(R.id.group3_bottom_button_2).setOnClickListener(new ExtranetForwardClickListener(this));
	}
	
		
	@Override
	Handler getHandler() {
		return handler;
	}
	
	@Override
	protected void onSwipeRight() {
		super.onSwipeRight();
		((WebView) webView).stopLoading();
		finish();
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
}
