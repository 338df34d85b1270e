/*
 * Shows the clearance tab's start page, a bundled HTML file, in a pull-to-refresh web view with
 * pulling turned off and a refresh button in the header. The view is tied to the main tab bar
 * found on the grandparent activity and gets a move listener and a reload listener that hold this
 * activity. Unlike the forum and coupon tabs, the page loads once in setupViews, not on resume.
 * onResume only shows the tab bar again and reopens the web view's menu when menuVisible is 0.
 */
package com.ht51.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

public class ClearActivity extends BaseWebActivity {
	
	private ImageButton topButtonOne,topButtonTwo;
	
	private TextView titleView;
	
	private RadioGroup tabGroup;
	
	public final int firstMode = 1;
	
	public final int secondMode = 2;
	
	private Handler handler = new ClearToCategoryHandler(this);
	
	private void initViews(){
		topButtonOne = (ImageButton) findViewById(R.id.top_button_1);
		topButtonTwo = (ImageButton) findViewById(R.id.top_button_2);
		titleView = (TextView) findViewById(R.id.tv_head);
		
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_group);
		webView = findViewById(R.id.clear_webview);
	}
	
	private void setupViews(){
		topButtonOne.setVisibility(View.GONE);
		topButtonTwo.setImageDrawable(getResources().getDrawable(R.drawable.refresh_btn));
		
		titleView.setText(getString(R.string.button_clear));
		
		// The category and product list pages hide the bar, so it is shown here and again on every
		// resume.
		tabGroup.setVisibility(View.VISIBLE);
		
		// Static height shared with the other tabs; it is 0 if the bar has not been laid out yet.
		HT51MainActivity.tabBarHeight = tabGroup.getHeight();
		((PullToRefreshWebView) webView).setRadioGroup(tabGroup);	
		((PullToRefreshWebView) webView).setLabels(this, null, null, null, null);
		((PullToRefreshWebView) webView).setPullToRefreshEnabled(false);
		((PullToRefreshWebView) webView).setOnMoveListener(new ClearMoveListener(this));
		
		//开始加载页面
		((PullToRefreshWebView) webView).loadPage(
				"file:///android_asset/html/discount_index.htm");
		
		topButtonTwo.setOnClickListener(new ClearReloadClickListener(this));
	}
	
	@Override
	Handler getHandler() {
		return handler;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear);
		
		initViews();
		setupViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		tabGroup.setVisibility(View.VISIBLE);
		
		if (((PullToRefreshWebView) webView).menuVisible == 0){
			((PullToRefreshWebView) webView).showMenu();
		}
	}
	
}
