/*
 * Shows the full waybill list as a web page inside a tab group, with the main tab bar hidden while
 * it is on screen. onCreate wires the views and loads the page. The back button, the back key and
 * a right swipe all go through goBack, which swaps the group's current child back to
 * ExpressActivity. onResume starts a Timer through scheduleRefresh and onPause cancels it; each
 * tick reaches onTimerTick, which hands a message to ExpressTransportCompanyHandler.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.R;

import java.util.List;
import java.util.Timer;

public class ExpressTransportCompanyActivity extends BaseWebActivity
{
	private BaseWebActivity host;

	private TextView titleView;
	private ImageButton backButton;
	private ImageButton refreshButton;

	Timer timer;

	private RadioGroup tabGroup;

	boolean timerStarted = false;

	List items;

	/**
	 * Created with this activity as its owner. As a field initializer it is built when the
	 * activity is constructed on the main thread, so its messages are handled there.
	 */
	private Handler handler = new ExpressTransportCompanyHandler(this);

	@Override
	Handler getHandler()
	{
		return handler;
	}

	private void initViews()
	{
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		refreshButton = (ImageButton) findViewById(R.id.top_button_2);

		titleView = (TextView) findViewById(R.id.tv_head);

		// The activity sits two levels deep: its parent is a group activity whose parent is
		// HT51MainActivity, which owns the shared tab bar. Any other host makes this cast throw.
		HT51MainActivity mainTabActivity = (HT51MainActivity) this.getParent().getParent();
		tabGroup = (RadioGroup) mainTabActivity.findViewById(R.id.main_tab_group);

		webView = findViewById(R.id.public_webview);
	}

	private void initData()
	{
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.refresh_btn));

		titleView.setText(getString(R.string.delivers_list));

		tabGroup.setVisibility(View.GONE);

		setupWebView();

		((WebView) webView).loadUrl("http://m.express.example/android/2.0.1/waybill_all_list.php");

		backButton.setOnClickListener(new ExpressTransportBackClickListener(this));
		refreshButton.setOnClickListener(new ExpressTransportRefreshClickListener(this));
	}

	/**
	 * Replaces the group's current child with a new ExpressActivity under the id express, sliding
	 * in from the right.
	 */
	final void goBack()
	{
		((BaseGroupActivity) getParent()).startChildActivity("express",
				new Intent(ExpressTransportCompanyActivity.this, ExpressActivity.class), R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	protected void onTimerTick()
	{
		// Posts to the handler instead of touching views, since Timer ticks run on the Timer's own
		// thread.
		Message message = Message.obtain();
		message.what = 38;
		getHandler().sendMessage(message);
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

		host = this;

		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes the back key so the default finish never runs and navigation stays inside the
		// group.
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

	@Override
	protected void onPause()
	{
		super.onPause();
		timer.cancel();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (!timerStarted)
		{
			// Builds a new Timer each time, because onPause cancels the old one and a cancelled
			// Timer cannot schedule again.
			timer = new Timer();
			scheduleRefresh(timer);
		}

		// The tab bar belongs to HT51MainActivity and outlives this screen, so it is hidden again
		// each time the screen returns.
		tabGroup.setVisibility(View.GONE);
	}

}
