/*
 * Shows a page whose url and title come from the launching intent, with the tab bar hidden and a
 * row of bottom buttons that load two fixed forum pages. Where back leads depends on the gotoType
 * extra: the transport company list for 0 or a missing extra, and the express list otherwise. The
 * refresh button calls the page's refresh function, and the handler ignores every message.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.R;

public class ExpressExtranetBBSActivity extends BaseWebActivity {

	private ImageButton backButton;
	private ImageButton refreshButton;
	private TextView titleView;	
	private RadioGroup tabGroup;
	/**
	 * setupViews overwrites this with the intent's url extra, which is null when the extra is
	 * absent, not the empty starting value.
	 */
	String url = "";
	private LinearLayout bottomButtons;
	/**
	 * Read with a default of 0, so an intent without the extra returns to the transport company
	 * list.
	 */
	private int gotoType;
	
	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		refreshButton = (ImageButton) findViewById(R.id.top_button_2);	
		bottomButtons = (LinearLayout) findViewById(R.id.control_button_group_3);
		titleView = (TextView) findViewById(R.id.tv_head);
		webView = findViewById(R.id.public_webview);
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_group);
	}
	
	private void setupViews() {
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.refresh_btn));
		bottomButtons.setVisibility(View.VISIBLE);
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		
		titleView.setText(title);
		gotoType = intent.getIntExtra("gotoType", 0);
		
		tabGroup.setVisibility(View.GONE);
		setupWebView();	
		((WebView) webView).loadUrl(url);
		
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				goBackToTab();				
			}
		});
		
		refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((WebView) webView).loadUrl("javascript:refresh();");
			}	
		});	
		
		findViewById(R.id.group3_bottom_button_1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((WebView) webView).loadUrl("http://bbs.waybill.example/simple/?post.html");
			}	
		});	
		
		findViewById(R.id.group3_bottom_button_2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((WebView) webView).loadUrl("http://bbs.waybill.example/simple/?my.html");
			}	
		});	
	}
	
	final void goBackToTab() {
		// Cast to BaseGroupActivity rather than ExpressGroup, so this page can be hosted by any
		// group.
		BaseGroupActivity parent = (BaseGroupActivity) getParent();
		
		// Example: gotoType 0 starts express_transport_company, while 1 or any other value starts
		// express. Under ExpressGroup, both ids also drop express_bbs from the history.
		if (gotoType == 0) { 
			parent.startChildActivity("express_transport_company", new Intent(this, ExpressTransportCompanyActivity.class), R.anim.push_right_in, R.anim.push_right_out);
		} else {
			parent.startChildActivity("express", new Intent(this, ExpressActivity.class), R.anim.push_right_in, R.anim.push_right_out);
		}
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
			// Back is always consumed and runs the same route as the back button.
			case KeyEvent.KEYCODE_BACK: {
				goBackToTab();
				
				break;
			}
			
			default: {
				handled = super.onKeyDown(keyCode, event);
			}
		}
		
		return handled;
	}
}
