/*
 * Base for the web-backed screens: it sets up a WebView supplied by a subclass, turns horizontal
 * flings on that view into swipe hooks, and makes the first back press show an exit hint.
 * Subclasses override getWebView, getHandler and the empty hooks. setupWebView must run after the
 * subclass has found its view, because it does nothing while getWebView returns null. Touches
 * reach the gesture detector only through the onTouch listener that setupWebView installs. On
 * every resume, a listener bound to this activity is registered with the script bridge.
 */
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
  /**
   * Counts back presses in the current two-second window. The first press raises it from 0 to 1,
   * and an ExitToastThread lowers it again two seconds later.
   */
  int backPressCount = 0;
  protected View webView;
  /**
   * Starts false and is set true by PageLoadClient once a page finishes loading.
   */
  protected Boolean pageLoaded = Boolean.valueOf(false);

  protected void onTimerTick() {
  }
  void onSubResult(int requestCode, int resultCode, Intent data) {
  }

  protected void scheduleRefresh(Timer timer) {
    // Calls onTimerTick every five seconds, starting five seconds from now, on the Timer's own
    // thread rather than the UI thread. It stops only when the caller cancels the timer.
    timer.schedule(new RefreshTask(this), 5000L, 5000L);
  }

  abstract Handler getHandler();

  protected void onSwipeRight() {
  }

  protected WebView getWebView(){
	  // With this default of null, setupWebView does nothing for subclasses that do not override
	  // it.
	  return null;  
  }

  protected void setupWebView() {
    WebView view = getWebView();

    if (view != null) {
      view.setBackgroundColor(Color.TRANSPARENT);
      view.getSettings().setJavaScriptEnabled(true);
      view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      // Exposes a JsBridge bound to this activity to page scripts under the name "jsobject".
      view.addJavascriptInterface(new JsBridge(this), "jsobject");
      // The gesture detector sees only touches delivered here, so swipes work only after this
      // call.
      view.setOnTouchListener(this);
      view.setWebViewClient(new PageLoadClient(this));
    }
  }

  protected void onSwipeLeft() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.gestureDetector = new GestureDetector(this);
  }

  @Override
  public boolean onDown(MotionEvent event)
  {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // Counts as a swipe only with more than 120 pixels of horizontal travel and more than 200
    // pixels per second of horizontal speed. For example, start x 400 and end x 250 gives 150, so
    // it is a left swipe. Returning false leaves the event unconsumed.
    if ((e1.getX() - e2.getX() > 120.0F) && (Math.abs(velocityX) > 200.0F))
      onSwipeLeft();
    else if ((e1.getX() - e2.getX() < -120.0F) && (Math.abs(velocityX) > 200.0F)) {
      onSwipeRight();
    }

    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    boolean handled;
    // the first back press only shows the exit hint; the counter drops again after two seconds
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.backPressCount++ == 0)) {
      View toastView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.exit_toast, null);
      Toast toast = new Toast(this);
      toast.setView(toastView);
      toast.show();
      new ExitToastThread(this).start();
      handled = true;
    } else {
      handled = super.onKeyDown(keyCode, keyEvent);
    }

    return handled;
  }

  @Override
  public void onLongPress(MotionEvent event) {
  }

  @Override
  protected void onResume() {
    super.onResume();
    JsBridge.registerListener(new ActivityMessageListener(this));
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent event)
  {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event)
  {
    return false;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Returns the detector's verdict, so the view also gets the touch whenever the detector does
    // not consume it.
    return this.gestureDetector.onTouchEvent(event);
  }
}
