/*
 * Shows a web page whose url and language flag come from the launching intent. It sets the
 * language button's image and tag from the flag, loads the url, and wires the back, language,
 * go-back and go-forward buttons. A right swipe or the back key does not finish this activity.
 * Instead, the parent group starts the favorites screen with the same url.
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

public class MyHomeExtranetInfoActivity extends BaseWebActivity
{
  private ImageButton backButton;
  private LinearLayout bottomBar;
  private Handler handler = new MyHomeExtranetInfoHandler(this);

  ImageButton langButton;
  private TextView titleView;
  private String url;

  private void initViews()
  {
    this.backButton = ((ImageButton)findViewById(R.id.top_button_1));
    this.langButton = ((ImageButton)findViewById(R.id.top_button_2));
    this.bottomBar = ((LinearLayout)findViewById(R.id.control_button_group_3));
    this.titleView = ((TextView)findViewById(R.id.tv_head));
    this.webView = findViewById(R.id.public_webview);
  }

  private void setupPage() {
    Intent intent = getIntent();
    this.url = intent.getStringExtra("url");
    // A missing "flag" extra defaults to 0.
    int flag = intent.getIntExtra("flag", 0);
    this.backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));

    // Flag 0 shows lang_1 and tags the button "en"; any other value shows lang_0 and tags it "cn".
    // The tag is what the translate listener can read back.
    if (flag == 0) {
      this.langButton.setImageDrawable(getResources().getDrawable(R.drawable.lang_1));
      this.langButton.setTag("en");
    } else {
      this.langButton.setImageDrawable(getResources().getDrawable(R.drawable.lang_0));
      this.langButton.setTag("cn");
    }

    this.bottomBar.setVisibility(View.VISIBLE);
    this.titleView.setText(getString(R.string.overseas_mall));
    // Must come after initViews, because getWebView returns the view that initViews stored.
    setupWebView();
    ((WebView)this.webView).loadUrl(this.url);
    this.backButton.setOnClickListener(new ExtranetActionClickListener(this));

    this.langButton.setOnClickListener(new ExtranetTranslateClickListener(this));

    findViewById(R.id.group3_bottom_button_1).setOnClickListener(new ExtranetGoBackClickListener(this));

    findViewById(R.id.group3_bottom_button_2).setOnClickListener(new ExtranetGoForwardClickListener(this));
  }

  /**
   * Passes the url this screen was opened with, not the page currently shown. The parent group
   * starts the favorites screen under id "favorite", which makes it drop "favorite_extranet".
   */
  final void openFavorites()
  {
    Intent intent = new Intent(getApplicationContext(), MyHomeFavoritesInfoActivity.class);
    intent.putExtra("url", this.url);
    ((BaseGroupActivity)getParent()).startChildActivity("favorite", intent, R.anim.push_right_in, R.anim.push_right_out);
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
    openFavorites();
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
    boolean handled;
    // Consuming the back key here means the base class's first-press exit hint never appears on
    // this screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      openFavorites();
      handled = true;
    }
    else {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }
}
