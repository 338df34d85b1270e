/*
 * Favorites screen. It loads the url from its intent, hides the top-right button and the shared
 * tab bar, and wires the back button. A right swipe or the back key asks the parent MyHomeGroup to
 * start the home screen under id "home" with push-right animations. That start makes the group
 * drop the "favorite" entry and the other detail screens.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.R;

public class MyHomeFavoritesInfoActivity extends BaseWebActivity
{
  private ImageButton backButton;
  private Handler handler = new MyHomeFavoritesHandler(this);

  private ImageButton menuButton;
  private RadioGroup tabGroup;
  private TextView titleView;

  private void setupPage()
  {
    this.backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
    this.menuButton.setVisibility(View.GONE);

    String str = getIntent().getStringExtra("url");
    this.titleView.setText(getString(R.string.my_favorite));
    // The tab bar is shared with the other tab screens, and MyHomeActivity shows it again on its
    // resume.
    this.tabGroup.setVisibility(View.GONE);
    setupWebView();
    ((WebView)this.webView).loadUrl(str);
    this.backButton.setOnClickListener(new MyHomeFavoritesClickListener(this));
  }

  private void initViews() {
    this.backButton = ((ImageButton)findViewById(R.id.top_button_1));
    this.menuButton = ((ImageButton)findViewById(R.id.top_button_2));
    this.titleView = ((TextView)findViewById(R.id.tv_head));
    // Found on the activity two levels up, so the parent must sit inside a host of that type or
    // the cast fails.
    this.tabGroup = ((RadioGroup)((HT51MainActivity)getParent().getParent()).findViewById(R.id.main_tab_group));
    this.webView = findViewById(R.id.public_webview);
  }

  final void goHome() {
    Intent intent = new Intent(this, MyHomeActivity.class);
    ((MyHomeGroup)getParent()).startChildActivity("home", 
      intent, R.anim.push_right_in, 
      R.anim.push_right_out);
  }

  @Override
  Handler getHandler() {
    return this.handler;
  }

  @Override
  protected void onSwipeRight() {
    super.onSwipeRight();
    goHome();
  }

  @Override
  protected WebView getWebView() {
    return (WebView)this.webView;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.public_layout);
    initViews();
    setupPage();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goHome();
      handled = true;
    } else {
      handled = super.onKeyDown(keyCode, event);
    }

    return handled;
  }
}
