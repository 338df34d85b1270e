/*
 * Shows the login web page, whose address arrives in the url extra, inside either the express or
 * the home group. The login_activity extra records which group, and goBack returns there.
 * bindPushUser reads a stored push binding id and passes it, with the user's credentials, to the
 * page's setPushUserId function, escaping each value with escapeJs. The timer starts in onResume,
 * stops in onPause and posts ticks to LoginHandler.
 */
package com.ht51.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.R;

import java.util.List;
import java.util.Timer;

public class LoginActivity extends BaseWebActivity
{
	private ImageButton backButton;
	private ImageButton refreshButton;
	private TextView titleView;

	Timer timer;
	String loginSource;
	boolean timerStarted = false;
	private RadioGroup tabGroup;
	List<String> list;
	Activity hostActivity;

	private Handler handler = new LoginHandler(this);

	@Override
	Handler getHandler()
	{
		return handler;
	}

	/**
	 * Reads the ht51shared preferences. Only a non-null, non-empty user_id entry leads to
	 * sendPushUserId; otherwise nothing is sent. The user entry is read only for logging.
	 */
	final void bindPushUser(String user, String password)
	{
		SharedPreferences preferences = this.getSharedPreferences("ht51shared", Context.MODE_PRIVATE);
		String userId = preferences.getString("user", null);
		String bindingId = preferences.getString("user_id", null);

		System.out.println("userId----------" + userId);

		if (bindingId != null && bindingId.equals("") == false)
		{
			sendPushUserId(user, password, bindingId);

			System.out.println("bindingId----------" + bindingId);
		}
		else
		{
			System.out.println("bindingId");
		}
	}

	private void initViews()
	{
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		refreshButton = (ImageButton) findViewById(R.id.top_button_2);
		titleView = (TextView) findViewById(R.id.tv_head);

		HT51MainActivity mainTabActivity = (HT51MainActivity) this.getParent().getParent();
		tabGroup = (RadioGroup) mainTabActivity.findViewById(R.id.main_tab_group);

		webView = findViewById(R.id.public_webview);
	}

	private void initData()
	{
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.refresh_btn));
		titleView.setText(getString(R.string.login));

		Intent intent = getIntent();

		String url = intent.getStringExtra("url");

		loginSource = intent.getStringExtra("login_activity");

		tabGroup.setVisibility(View.GONE);

		setupWebView();

		((WebView) webView).loadUrl(url);

		backButton.setOnClickListener(new LoginActionClickListener(this));
		refreshButton.setOnClickListener(new LoginReloadClickListener(this));
	}

	final void goBack()
	{
		// The soft keyboard is hidden first, using the focused view's window token; with no
		// focused view it is left as is.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm.isActive())
		{
			View view = getCurrentFocus();

			if (view != null)
			{
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}

		// Only the value express_login returns to ExpressActivity in the express group. Anything
		// else, including a missing extra, returns to MyHomeActivity, and then the parent must be
		// a MyHomeGroup or the cast throws. Afterwards the login child is removed from the group.
		if ("express_login".equals(loginSource))
		{
			((ExpressGroup) getParent()).startChildActivity("express", new Intent(LoginActivity.this,
					ExpressActivity.class), R.anim.push_right_in, R.anim.push_right_out);
		}
		else
		{
			((MyHomeGroup) getParent()).startChildActivity("home", new Intent(LoginActivity.this, MyHomeActivity.class),
					R.anim.push_right_in, R.anim.push_right_out);
		}
		((BaseGroupActivity) getParent()).removeActivity("login");
	}

	@Override
	protected void onTimerTick()
	{
		Message message = Message.obtain();
		message.what = 38;
		getHandler().sendMessage(message);
	}

	/**
	 * Each value is escaped before it goes inside a single-quoted JavaScript argument, so a quote
	 * in the password cannot end the string early.
	 */
	public void sendPushUserId(String user, String password, String userId)
	{
		Log.d("LoginActivity", "bindUserId:" + userId);

		((WebView) webView).loadUrl("javascript:setPushUserId('" + escapeJs(user) + "','" + escapeJs(password) + "','"
				+ escapeJs(userId) + "');");
	}

	// Escapes a value for use inside a single-quoted JavaScript string
	static String escapeJs(String value)
	{
		// Backslashes are doubled first, so the ones added for quotes and line breaks are not
		// doubled again: it's becomes it\'s. A null value becomes the text null through
		// String.valueOf.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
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
		setContentView(R.layout.login_layout);

		hostActivity = this;

		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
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

		// Cancelling stops the ticks while the screen is hidden; onResume builds a new Timer.
		timer.cancel();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (!timerStarted)
		{
			timer = new Timer();
			scheduleRefresh(timer);
		}

		// Re-reading the extras keeps loginSource, which goBack consults, in step with the current
		// intent.
		Intent intent = getIntent();

		String url = intent.getStringExtra("url");

		loginSource = intent.getStringExtra("login_activity");
	}
}
