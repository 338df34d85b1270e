/*
 * Shows an outside link from the forum in a plain WebView with back, refresh and browser
 * back/forward buttons, hiding the main tab bar. The page address and header title come from the
 * starting intent's "url" and "title" extras. The Back key calls returnToBbs, which asks the
 * hosting group activity to bring back the forum page with a slide-right animation.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.R;

public class BBSExtranetActivity extends BaseWebActivity {
	
	private ImageButton backButton,refreshButton;
	
	private TextView titleView;
	
	String url = "";
	
	private LinearLayout controlGroup;
	
	private RadioGroup tabGroup;
	
	private Handler handler = new BBSExtranetHandler(this);
	
	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		refreshButton = (ImageButton) findViewById(R.id.top_button_2);
		controlGroup = (LinearLayout) findViewById(R.id.control_button_group_3);
		titleView = (TextView) findViewById(R.id.tv_head);
		webView = findViewById(R.id.public_webview);
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_group);
	}
	
	private void setupViews(){
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.refresh_btn));
		controlGroup.setVisibility(View.VISIBLE);
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		
		titleView.setText(title);
		
		// Hidden for this page; the forum page shows the bar again in its own onResume.
		tabGroup.setVisibility(View.GONE);
		
		setupWebView();
		
		((WebView) webView).loadUrl(url);
		
		backButton.setOnClickListener(new BBSExtranetClickListener(this));
		refreshButton.setOnClickListener(new BBSExtranetReloadListener(this));
		findViewById(R.id.group3_bottom_button_1).setOnClickListener(new BBSExtranetBackListener(this));
		findViewById(R.id.group3_bottom_button_2).setOnClickListener(new BBSExtranetForwardListener(this));
	}
	
	
	@Override
	Handler getHandler() {
		return handler;
	}
	
	@Override
	protected WebView getWebView() {
		return (WebView) webView;
	}
	
	/**
	 * When the parent is BBSGroup, the "bbs" id also makes its override remove the "bbs_extranet"
	 * page after the forum page starts.
	 */
	final void returnToBbs(){
		((BaseGroupActivity) getParent()).startChildActivity("bbs",
				new Intent(BBSExtranetActivity.this, BBSActivity.class),
				R.anim.push_right_in, R.anim.push_right_out);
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
		// Back is consumed by returning true after switching to the forum page, so the default
		// back handling does not run; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToBbs();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
}
