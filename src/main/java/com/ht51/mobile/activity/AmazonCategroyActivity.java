/*
 * Runs the category screen of the overseas-shop group. onCreate sets the layout and finds the
 * views, reaching the tab bar through the grandparent HT51MainActivity. loadContent then sets up
 * the top bar and loads the fixed category page into a plain WebView. Every way out goes through
 * goBack, which asks the parent BaseGroupActivity to start the "amazon" child; AmazonGroup then
 * drops this page so it is rebuilt next time. Page events are handled by AmazonCategoryHandler.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.R;

/**
 * Category page for the overseas-shop group. It loads its own category page, hides the tab bar,
 * and returns to the "amazon" child on back key, swipe right or the top button.
 */
public class AmazonCategroyActivity extends BaseWebActivity {
	
	/**
	 * Top-left becomes a back button; top-right is hidden on this page.
	 */
	private ImageButton backButton,topButtonTwo;
	
	private TextView titleView;
	
	private RadioGroup tabGroup;
	
	private Handler handler = new AmazonCategoryHandler(this);
	
	private void loadContent(){
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		
		topButtonTwo.setVisibility(View.GONE);
		
		titleView.setText(getString(R.string.button_amazon));
		
		tabGroup.setVisibility(View.GONE);
		
		// The web view is set up before the first loadUrl so the page loads with those settings.
		setupWebView();
		((WebView) webView).loadUrl("http://m.mall.example/android/2.0.1/amazon_category.php");
		
		// The top-left button's listener receives this activity.
		backButton.setOnClickListener(new AmazonCategoryClickListener(this));
	}
	
	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		topButtonTwo = (ImageButton) findViewById(R.id.top_button_2);
		titleView = (TextView) findViewById(R.id.tv_head);
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_group);
		// Cast to WebView by getWebView and loadContent, so amazon_webview must be a WebView.
		webView = findViewById(R.id.amazon_webview);
	}
	
	/**
	 * Hides the soft keyboard before leaving so it does not stay over the next page, when a view
	 * holds the focus.
	 */
	final void goBack(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus can be null, and its window token is needed to hide the keyboard.
		if (imm.isActive() && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
		
		((BaseGroupActivity) getParent()).startChildActivity("amazon",
				new Intent(AmazonCategroyActivity.this, AmazonActivity.class),
				R.anim.push_right_in, R.anim.push_right_out);
	}
		
	@Override
	Handler getHandler() {
		return handler;
	}
	
	@Override
	protected void onSwipeRight() {
		super.onSwipeRight();
		goBack();
	}

	@Override
	protected WebView getWebView() {
		return (WebView) webView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, or every findViewById returns null.
		setContentView(R.layout.amazon_categroy);
		
		initViews();
		loadContent();
	}
	
	/**
	 * Back is consumed and goes to the "amazon" page instead of closing the group.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning true stops the group from also handling the back key.
		return true;
	}
	
	/**
	 * AmazonActivity.onResume shows the tab bar, so it is hidden again every time this page comes
	 * back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		tabGroup.setVisibility(View.GONE);
	}
}
