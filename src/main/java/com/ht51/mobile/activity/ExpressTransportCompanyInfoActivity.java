/*
 * Shows one express company's page, whose address arrives in the url extra, inside the same group
 * as the company list. The refresh button is hidden and the control_button_group_3 bar is shown in
 * its place; this screen has no timer. The back button, the back key and a right swipe all return
 * to ExpressTransportCompanyActivity through goBack.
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

public class ExpressTransportCompanyInfoActivity extends BaseWebActivity
{
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton refreshButton;
	private LinearLayout controlButtonGroup;

	private Handler handler = new ExpressTransportCompanyInfoHandler(this);

	@Override
	Handler getHandler()
	{
		return handler;
	}

	private void initViews()
	{
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		refreshButton = (ImageButton) findViewById(R.id.top_button_2);
		controlButtonGroup = (LinearLayout) findViewById(R.id.control_button_group_3);

		titleView = (TextView) findViewById(R.id.tv_head);

		webView = findViewById(R.id.public_webview);
	}

	private void initData()
	{
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		// The refresh slot is hidden and the control bar made visible, unlike the list screen,
		// which shows both header buttons.
		refreshButton.setVisibility(View.GONE);
		controlButtonGroup.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.express_company));

		// The caller must supply the page address under the url extra; nothing else on this screen
		// sets it.
		String url = getIntent().getStringExtra("url");

		setupWebView();

		((WebView) webView).loadUrl(url);

		backButton.setOnClickListener(new ExpressTransportCompanyInfoBackListener(this));
	}

	/**
	 * Recreates the company list under the group id express_transport_company, sliding in from the
	 * right.
	 */
	final void goBack()
	{
		((BaseGroupActivity) getParent()).startChildActivity("express_transport_company", new Intent(
				ExpressTransportCompanyInfoActivity.this, ExpressTransportCompanyActivity.class),
				R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onSwipeRight()
	{
		super.onSwipeRight();
		goBack();
	}

	@Override
	protected WebView getWebView()
	{
		return (WebView) webView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_layout);

		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true keeps the default finish from closing the group.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			goBack();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

}
