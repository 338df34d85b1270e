/*
 * Shows the fixed transport-company selection page under the add-waybill title, with the tab bar
 * hidden. The back button, the back key or a right swipe returns to the express list. A timer made
 * in onResume posts message 38 to the handler, which is built with this activity, and onPause
 * cancels the timer. Refresh reloads the current page instead of calling a page function.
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

import java.util.Timer;

public class ExpressSelectTransportCompanyActivity extends BaseWebActivity {

	private ImageButton backButton;
	private ImageButton refreshButton;
	private TextView titleView;	
	private RadioGroup tabGroup;
	Timer timer;
	boolean timerStarted = false;
	
	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		refreshButton = (ImageButton) findViewById(R.id.top_button_2);		
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_group);
		webView = findViewById(R.id.public_webview);
		titleView = (TextView) findViewById(R.id.tv_head);
	}
	
	private void setupViews() {
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.refresh_btn));
		titleView.setText(getString(R.string.add_waybill));
		
		tabGroup.setVisibility(View.GONE);
		setupWebView();	
		((WebView) webView).loadUrl("http://m.waybill.example/android/2.0.1/waybill_list_select.php");
		
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				navigateToExpress();				
			}
		});
		
		refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				((WebView) webView).reload();
			}	
		});	
	}
	
	/**
	 * Going through ExpressGroup also removes the completion, forum and waybill info pages, then
	 * trims the history at express.
	 */
	final void navigateToExpress() {
		((ExpressGroup) getParent()).startChildActivity("express", new Intent(this, ExpressActivity.class), R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	protected void onTimerTick() {
		Message m = Message.obtain();
		m.what = 38;
		getHandler().sendMessage(m);
	}
	
	@Override
	Handler getHandler() {
		return handler;
	}
	
	private Handler handler = new SelectHandler(this);
	
	@Override
	protected void onSwipeRight() {
		super.onSwipeRight();
		navigateToExpress();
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
			case KeyEvent.KEYCODE_BACK: {
				navigateToExpress();
				break;
			}
			
			default: {
				handled = super.onKeyDown(keyCode, event);
			}
		}
		
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The timer is assigned only in onResume, so this depends on a resume having run first.
		timer.cancel();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new Timer is made because a cancelled java.util.Timer cannot be scheduled again.
		if (!timerStarted) {
			timer = new Timer();			
			scheduleRefresh(timer);
		}	
		
		// The tab bar is hidden again on every resume, because other pages such as the express
		// list make it visible.
		tabGroup.setVisibility(View.GONE);
	}
	
	
}
