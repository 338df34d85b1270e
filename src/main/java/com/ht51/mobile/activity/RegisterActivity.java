/*
 * Registration screen. It loads the url from its intent and keeps the "login_activity" extra to
 * decide where to return. The back button, back key and right swipe hide the soft keyboard, start
 * either the express screen or the home screen in the parent group, and then remove the "register"
 * entry. A five-second timer, started on resume and cancelled on pause, posts ticks to the
 * handler. registerPush reads a stored id from private shared preferences and passes it, with the
 * user and password, to a script function in the page.
 */
package com.ht51.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class RegisterActivity extends BaseWebActivity
{
  private ImageButton backButton;
  List items;
  Activity hostActivity;
  /**
   * Holds the "login_activity" extra, or null when it is missing. Only the value
   * "express_register" leads back to the express screen.
   */
  String loginSource;
  private Handler handler = new RegisterHandler(this);

  private ImageButton refreshButton;
  private RadioGroup tabGroup;
  private TextView titleView;
  Timer timer;
  boolean timerStarted = false;

  final void registerPush(String user, String password)
  {
    String binding = getSharedPreferences("ht51shared", Context.MODE_PRIVATE).getString("user_id", null);
  
    // Empty and missing ids are treated alike, and in that case no script call is made.
    if ((binding != null) && (!binding.equals(""))) {
      sendPushUserId(user, password, binding);

      System.out.println("bindingId----------" + binding);
    } else {
      System.out.println("bindingId is null");
    }
  }

  private void setupPage() {
    this.backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
    this.refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.refresh_btn));
    this.titleView.setText(getString(R.string.register));
    this.tabGroup.setVisibility(View.GONE);

    Intent intent = getIntent();
    String url = intent.getStringExtra("url");
    this.loginSource = intent.getStringExtra("login_activity");
    setupWebView();
    ((WebView)this.webView).loadUrl(url);
    this.backButton.setOnClickListener(new RegisterClickListener(this));
    this.refreshButton.setOnClickListener(new RegisterReloadClickListener(this));
  }

  private void initViews() {
    this.backButton = ((ImageButton)findViewById(R.id.top_button_1));
    this.refreshButton = ((ImageButton)findViewById(R.id.top_button_2));
    this.titleView = ((TextView)findViewById(R.id.tv_head));
    this.tabGroup = ((RadioGroup)((HT51MainActivity)getParent().getParent()).findViewById(R.id.main_tab_group));
    this.webView = findViewById(R.id.public_webview);
  }

  final void goBack() {
    // The soft keyboard is hidden only when one is active and a view has focus, since the window
    // token comes from the focused view.
    InputMethodManager inputMethodManager = (InputMethodManager)super.getSystemService(Context.INPUT_METHOD_SERVICE);
    if(inputMethodManager.isActive() && super.getCurrentFocus() != null){
      inputMethodManager.hideSoftInputFromWindow(super.getCurrentFocus().getWindowToken(),0);
    }
    
    // return to the screen that opened the registration page
    if ("express_register".equals(this.loginSource)) {
      Intent expressIntent = new Intent(this, ExpressActivity.class);
      ((BaseGroupActivity)getParent()).startChildActivity("express", expressIntent, R.anim.push_right_in, R.anim.push_right_out);
    } else {
      Intent homeIntent = new Intent(this, MyHomeActivity.class);
      ((BaseGroupActivity)getParent()).startChildActivity("home", homeIntent, R.anim.push_right_in, R.anim.push_right_out);
    }
    ((BaseGroupActivity)getParent()).removeActivity("register");
  }

  // periodic timer tick, handed to the handler as message 38
  @Override
  protected void onTimerTick() {
    Message message = Message.obtain();
    message.what = 38;
    getHandler().sendMessage(message);
  }

  public void sendPushUserId(String user, String password, String bindingId)
  {
    // All three values go through LoginActivity.escapeJs before being placed inside single-quoted
    // script arguments.
    Log.d("ExpressActivity", "bindUserId:" + bindingId);
    ((WebView)this.webView).loadUrl("javascript:setPushUserId('" + LoginActivity.escapeJs(user) + "','" + LoginActivity.escapeJs(password) + "','" + LoginActivity.escapeJs(bindingId) + "');");
  }

  @Override
  Handler getHandler()
  {
    return this.handler;
  }

  @Override
  protected void onSwipeRight() {
    super.onSwipeRight();
    goBack();
  }

  @Override
  protected WebView getWebView()
  {
    return (WebView)this.webView;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_layout);
    this.hostActivity = this;
    initViews();
    setupPage();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goBack();
      handled = true;
    } else {
      handled = super.onKeyDown(keyCode, event);
    }

    return handled;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // The timer is cancelled on each pause and replaced on resume, because a cancelled Timer
    // cannot be scheduled again.
    this.timer.cancel();
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    // timerStarted is never set here, so every resume creates and schedules a new timer.
    if (!this.timerStarted) {
      this.timer = new Timer();
      scheduleRefresh(this.timer);
    }
  }
}
