/*
 * Shows a clearance product list from the starting intent's "url" extra in a plain WebView, hiding
 * the second header button and the main tab bar. The first header button gets a click listener
 * that holds this activity. Back and swipe are left to the base class here.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.R;

public class ClearProductListActivity extends BaseWebActivity {
	
	private ImageButton topButton;
	
	private TextView titleView;
	
	private RadioGroup tabGroup;
	
	private Handler handler = new ClearProductListHandler(this);
	
	private void loadContent(){
		topButton.setVisibility(View.GONE);
		
		titleView.setText(getString(R.string.button_clear));
		
		tabGroup.setVisibility(View.GONE);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		
		setupWebView();
		((WebView) webView).loadUrl(url);
		
		findViewById(R.id.top_button_1).setOnClickListener(new ClearProductListClickListener(this));
	}
	
	private void initViews(){
		// topButton is the second header button (top_button_2); loadContent reaches the first one
		// directly by its id.
		topButton = (ImageButton) findViewById(R.id.top_button_2);
		titleView = (TextView) findViewById(R.id.tv_head);
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_group);
		webView = findViewById(R.id.public_webview);
	}

		
	@Override
	Handler getHandler() {
		return handler;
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
		loadContent();
	}
}
