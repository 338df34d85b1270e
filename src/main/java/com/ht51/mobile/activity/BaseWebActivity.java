package com.ht51.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.ht51.mobile.R;

import java.util.Timer;

public abstract class BaseWebActivity extends Activity
  implements GestureDetector.OnGestureListener, View.OnTouchListener
{
  private GestureDetector gestureDetector;
  int backPressCount = 0;
  protected View webView;
  protected Boolean pageLoaded = Boolean.valueOf(false);

  protected void onTimerTick() {
  }
  void onSubResult(int paramInt1, int paramInt2, Intent paramIntent) {
  }

  protected void scheduleRefresh(Timer paramTimer) {
    paramTimer.schedule(new RefreshTask(this), 5000L, 5000L);
  }

  abstract Handler getHandler();

  protected void onSwipeRight() {
  }

  protected WebView getWebView(){
	  return null;  
  }

  protected void setupWebView() {
    WebView localWebView = getWebView();

    if (localWebView != null) {
      localWebView.setBackgroundColor(Color.TRANSPARENT);
      localWebView.getSettings().setJavaScriptEnabled(true);
      localWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      localWebView.addJavascriptInterface(new JsBridge(this), "jsobject");
      localWebView.setOnTouchListener(this);
      localWebView.setWebViewClient(new PageLoadClient(this));
    }
  }

  protected void onSwipeLeft() {
  }

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    this.gestureDetector = new GestureDetector(this);
  }

  @Override
  public boolean onDown(MotionEvent paramMotionEvent)
  {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    if ((paramMotionEvent1.getX() - paramMotionEvent2.getX() > 120.0F) && (Math.abs(paramFloat1) > 200.0F))
      onSwipeLeft();
    else if ((paramMotionEvent1.getX() - paramMotionEvent2.getX() < -120.0F) && (Math.abs(paramFloat1) > 200.0F)) {
      onSwipeRight();
    }

    return false;
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
    boolean bool;
    // the first back press only shows the exit hint; the counter drops again after two seconds
    if ((paramInt == KeyEvent.KEYCODE_BACK) && (this.backPressCount++ == 0)) {
      View localView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.exit_toast, null);
      Toast localToast = new Toast(this);
      localToast.setView(localView);
      localToast.show();
      new ExitToastThread(this).start();
      bool = true;
    } else {
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    }

    return bool;
  }

  @Override
  public void onLongPress(MotionEvent paramMotionEvent) {
  }

  @Override
  protected void onResume() {
    super.onResume();
    JsBridge.registerListener(new ActivityMessageListener(this));
  }

  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent paramMotionEvent)
  {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    return false;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    return this.gestureDetector.onTouchEvent(paramMotionEvent);
  }
}
