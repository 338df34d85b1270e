/*
 * Account home screen shown inside a tab group. It loads the home page into a pull-to-refresh web
 * view and calls script functions in that page to delete messages or favorites, cancel a delete
 * and log out. A five-second timer, started on resume and cancelled on pause, posts ticks to the
 * handler. On resume it reloads the page once when the application's state map holds a refresh
 * flag, or when an earlier resume found that the view could not pull. It then removes the flag, so
 * each request is used once.
 */
package com.ht51.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;

import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MyHomeActivity extends BaseWebActivity
{
  private ImageButton backButton;
  List<String> items;
  Activity hostActivity;
  private Handler handler = new MyHomeHandler(this);
  private ImageButton refreshButton;
  private RadioGroup tabGroup;
  private TextView titleView;
  Timer timer;
  boolean timerRunning = false;
  /**
   * Set to 1 when a resume finds the view unable to pull. The reload then waits for a later
   * resume, and the flag goes back to 0 once the reload runs.
   */
  private int pendingRefresh = 0;
  private RadioButton homeTabButton;
  public static int sLoadCount = 0;
  int tapCount = 0;
  public final int primaryMode = 1;
  public final int secondaryMode = 2;

  private void initViews()
  {
    this.webView = findViewById(R.id.myhome_webview);
    this.backButton = ((ImageButton)findViewById(R.id.top_button_1));
    this.refreshButton = ((ImageButton)findViewById(R.id.top_button_2));
    this.titleView = ((TextView)findViewById(R.id.tv_head));
    // The tab bar belongs to the activity two levels up, so showing or hiding it here affects
    // every screen in the tabs.
    this.tabGroup = ((RadioGroup)((HT51MainActivity)getParent().getParent()).findViewById(R.id.main_tab_group));
    this.homeTabButton = ((RadioButton)((HT51MainActivity)getParent().getParent()).findViewById(R.id.main_tab_myhome));
  }

  private void setupViews() {
    this.backButton.setVisibility(View.GONE);
    this.refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.refresh_btn));
    this.titleView.setText(getString(R.string.button_account));
    this.tabGroup.setVisibility(View.VISIBLE);
    HT51MainActivity.tabBarHeight = this.tabGroup.getHeight();

    ((PullToRefreshWebView)this.webView).setRadioGroup(this.tabGroup);
    ((PullToRefreshWebView)this.webView).setLabels(this, null, null, null, null);
    ((PullToRefreshWebView)this.webView).setPullToRefreshEnabled(false);
    ((PullToRefreshWebView)this.webView).setOnMoveListener(new MyHomeMoveListener(this));

    // Sets up a second listener on the same button stored as refreshButton.
    findViewById(R.id.top_button_2).setOnClickListener(new MyHomeReloadClickListener(this));
  }

  // periodic timer tick, handed to the handler as message 38
  @Override
  protected void onTimerTick() {
    Message message = Message.obtain();
    message.what = 38;
    getHandler().sendMessage(message);
  }

  /**
   * Builds a script call with the id inside single quotes and runs it in the loaded page.
   */
  public void removeMessage(String messageId) {
    ((PullToRefreshWebView)this.webView).loadPage("javascript:delMessage('" + messageId + "');");
  }

  @Override
  Handler getHandler() {
    return this.handler;
  }

  public void removeFavorite(String favoriteId) {
    ((PullToRefreshWebView)this.webView).loadPage("javascript:delFavorites('" + favoriteId + "');");
  }

  /**
   * Shows the tab menu again, runs the page's logout script, then stores login state 2 in the
   * application object.
   */
  public void logout() {
    ((PullToRefreshWebView)this.webView).menuVisible = 0;
    ((PullToRefreshWebView)this.webView).showMenu();
    ((PullToRefreshWebView)this.webView).loadPage("javascript:userQuit();");
    ((HT51Application)this.hostActivity.getApplication()).setLoginState(2);
  }

  public void loadHomePage() {
    ((PullToRefreshWebView)this.webView).loadPage("http://m.ht51.com/android/2.0.1/home.php");
  }

  public void slideTabsOut() {
    AnimationSet animationSet = new AnimationSet(true);

    // Moves the tab bar from one parent height below its place (y fraction 1.0) up to its resting
    // place (0.0) over 400 ms. setFillAfter keeps the final position.
    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);

    translateAnimation.setFillAfter(true);
    translateAnimation.setDuration(400L);
    animationSet.addAnimation(translateAnimation);
    this.tabGroup.setAnimation(translateAnimation);
    ((PullToRefreshWebView)this.webView).menuVisible = 1;
  }

  public void cancelDelete() {
    ((PullToRefreshWebView)this.webView).loadPage("javascript:cancelDel();");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.myhome);
    this.hostActivity = this;
    initViews();
    setupViews();

    this.homeTabButton.setOnClickListener(new MyHomeRefreshClickListener(this));

    ((PullToRefreshWebView)this.webView).loadPage("http://m.ht51.com/android/2.0.1/home.php");
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // A cancelled Timer cannot take new tasks, which is why onResume creates a new one.
    this.timer.cancel();
    this.tapCount = 0;
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    // timerRunning is never set in this class, so a new timer is created and scheduled on each
    // resume.
    if (!this.timerRunning) {
      this.timer = new Timer();

      scheduleRefresh(this.timer);
    }

    if (!((PullToRefreshWebView)this.webView).canPull()) {
      this.pendingRefresh = 1;
    }

    this.tabGroup.setVisibility(View.VISIBLE);

    if (((PullToRefreshWebView)this.webView).menuVisible == 0) {
      ((PullToRefreshWebView)this.webView).showMenu();
    }

    if (getApplication() != null) {
      Map stateMap = ((HT51Application)getApplication()).getStateMap();
      if (stateMap != null) {
        // The key is the class object's string form followed by "refresh", so the screen that sets
        // the flag must build it the same way.
        Integer refreshFlag = (Integer)stateMap.get(MyHomeActivity.class + "refresh");
        if ((refreshFlag != null) || (this.pendingRefresh == 1))
        {
          // reload the home page when a refresh was requested and the view is ready
          if (((this.pendingRefresh == 1) || (refreshFlag.intValue() == 1)) && (((PullToRefreshWebView)this.webView).canPull())) {
            ((PullToRefreshWebView)this.webView).clearPage();
            ((PullToRefreshWebView)this.webView).loadPage("http://m.ht51.com/android/2.0.1/home.php");
            this.pendingRefresh = 0;
          }

          // The flag is removed even when the reload was skipped because the view could not pull.
          // Only pendingRefresh carries the request forward.
          stateMap.remove(MyHomeActivity.class + "refresh");
        }
      }
    }
  }
}
