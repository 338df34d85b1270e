/*
 * Runs an external shop page in the overseas-shop group, opened with a "url" extra and an int
 * "flag" extra. setupPage loads the url, shows a bottom bar whose two buttons go to
 * AmazonExtranetBackListener and AmazonExtranetForwardListener, and sets a language button with an
 * icon and tag that depend on the flag. The back key, a right swipe and the top-left button's
 * AmazonExtranetCloseListener all end in close(). close() goes back to the "amazon_info" child,
 * and AmazonGroup then drops this page.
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

public class AmazonExtranetInfoActivity extends BaseWebActivity
{
  private ImageButton backButton;
  private LinearLayout bottomBar;
  /**
   * Page events for this web view go to AmazonExtranetHandler.
   */
  private Handler handler = new AmazonExtranetHandler(this);

  ImageButton languageButton;
  private TextView titleView;
  /**
   * Kept so close() can give the info page the same address.
   */
  private String url;

  private void initViews()
  {
    this.backButton = ((ImageButton)findViewById(R.id.top_button_1));
    this.languageButton = ((ImageButton)findViewById(R.id.top_button_2));
    this.bottomBar = ((LinearLayout)findViewById(R.id.control_button_group_3));
    this.titleView = ((TextView)findViewById(R.id.tv_head));
    this.webView = findViewById(R.id.public_webview);
  }

  private void setupPage() {
    Intent intent = getIntent();
    this.url = intent.getStringExtra("url");
    // A missing flag counts as 0.
    int flag = intent.getIntExtra("flag", 0);
    this.backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));

    // Flag 0 shows the lang_1 icon with tag "en"; any other value, for example 1, shows lang_0
    // with tag "cn".
    if (flag == 0) {
      this.languageButton.setImageDrawable(getResources().getDrawable(R.drawable.lang_1));
      this.languageButton.setTag("en");
    } else {
      this.languageButton.setImageDrawable(getResources().getDrawable(R.drawable.lang_0));
      this.languageButton.setTag("cn");
    }

    // Only this page shows the bottom back/forward bar.
    this.bottomBar.setVisibility(View.VISIBLE);
    this.titleView.setText(getString(R.string.overseas_mall));
    setupWebView();
    ((WebView)this.webView).loadUrl(this.url);
    this.backButton.setOnClickListener(new AmazonExtranetCloseListener(this));

    this.languageButton.setOnClickListener(new AmazonExtranetLanguageClickListener(this));

    findViewById(R.id.group3_bottom_button_1).setOnClickListener(new AmazonExtranetBackListener(this));

    findViewById(R.id.group3_bottom_button_2).setOnClickListener(new AmazonExtranetForwardListener(this));
  }

  final void close()
  {
    Intent intent = new Intent(getApplicationContext(), AmazonInfoActivity.class);
    // The info page loads its page from this "url" extra.
    intent.putExtra("url", this.url);
    ((BaseGroupActivity)getParent()).startChildActivity("amazon_info", intent, R.anim.push_right_in, R.anim.push_right_out);
  }

  @Override
  Handler getHandler()
  {
    return this.handler;
  }

  @Override
  protected void onSwipeRight()
  {
    super.onSwipeRight();
    close();
  }

  @Override
  protected WebView getWebView()
  {
    return (WebView)this.webView;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.public_layout);
    initViews();
    setupPage();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed and leads to close(); other keys go to the default handling.
    boolean handled;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      close();
      handled = true;
    }
    else {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }
}
