/*
 * Shows the forum tab: a pull-to-refresh web view (pull turned off) beneath a header whose only
 * button is refresh, inside the main tab bar. onCreate wires the views and puts a refresh flag for
 * this class into the application's shared state map. onResume starts a timer when none is
 * running, then loads the forum page if that flag is set or a reload was deferred, but only once
 * the web view can pull. Timer ticks become handler messages, and onPause cancels the timer and
 * resets tapCount.
 */
package com.ht51.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

public class BBSActivity extends BaseWebActivity {
	private static final int[] drawableIds = {
			R.drawable.composer_camera,
			R.drawable.composer_music
	};
	
	private ImageButton topButtonOne, topButtonTwo;
	
	private TextView titleView;
	
	private RadioGroup tabGroup;
	
	private RadioButton bbsTab;
	
	private Activity activity;

	boolean timerStarted = false;

	private String url;

	Timer timer;
	
	List list;
	
	private int pendingReload = 0;
	
	int tapCount = 0;
	
	public final int firstMode = 1;
	
	public final int secondMode = 2;
	
	private Handler handler = new BBSHandler(this);
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.tv_head);
		webView = findViewById(R.id.bbs_webview);
		// The tab bar belongs to the grandparent activity, so this activity must be hosted two
		// levels under HT51MainActivity or the cast fails.
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_group);
		
		topButtonOne = (ImageButton) findViewById(R.id.top_button_1);
		topButtonTwo = (ImageButton) findViewById(R.id.top_button_2);
		
		bbsTab = (RadioButton) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_bbs);
	}

	private void setupViews(){
		topButtonOne.setVisibility(View.GONE);
		topButtonTwo.setImageDrawable(getResources().getDrawable(R.drawable.refresh_btn));
		
		titleView.setText(getString(R.string.button_bbs));
		
		// Stores the tab bar height in a static field shared with the other tabs; before the bar
		// is laid out getHeight returns 0.
		HT51MainActivity.tabBarHeight = tabGroup.getHeight();
		((PullToRefreshWebView) webView).setRadioGroup(tabGroup);
		((PullToRefreshWebView) webView).setLabels(this, null, null, null, null);
		((PullToRefreshWebView) webView).setPullToRefreshEnabled(false);
		
		topButtonTwo.setOnClickListener(new BBSRefreshClickListener(this));
	}
	
	@Override
	Handler getHandler() {
		return handler;
	}
	
	@Override
	protected void onTimerTick(){
		// Each tick is forwarded as message 38 to the handler, which runs on the thread that
		// created it rather than on the timer's thread.
		Message msg = Message.obtain();
		msg.what = 38;
		getHandler().sendMessage(msg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs);
		
		activity = this;
		
		initViews();
		setupViews();
		
		url = "http://m.mall.example/android/2.0.1/bbs_manage.php?def=0";
		
		BBSPageCountClickListener pageCountListener = new BBSPageCountClickListener(this);  //停留当前页面点击监听器
		
		bbsTab.setOnClickListener(pageCountListener);
		
		
		((HT51Application) getApplication()).getStateMap().put(
				String.valueOf(BBSActivity.class) + "refresh", new Integer(1));
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The timer is created in onResume, which always runs before onPause, so it is set here.
		timer.cancel();
		tapCount = 0;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (!timerStarted) {     
			timer = new Timer();
			scheduleRefresh(timer);
		}

		// While the web view cannot pull, the reload is deferred by setting pendingReload to 1; a
		// later resume with canPull true then loads the page.
		if (!((PullToRefreshWebView) webView).canPull()){
			pendingReload = 1;
		}
		
		tabGroup.setVisibility(View.VISIBLE);
		if (((PullToRefreshWebView) webView).menuVisible == 0){
			((PullToRefreshWebView) webView).showMenu();
		}
		
		if (this.getApplication() != null){
			Map map =((HT51Application)this.getApplication()).getStateMap();
				if (map != null){
					// Loads when the class's refresh entry is in the shared map or a reload was
					// deferred, and only if the web view can pull; both markers are cleared after
					// the load, so each one triggers at most one load.
					if (((Integer)map.get(String.valueOf(BBSActivity.class) + "refresh")
					!= null || pendingReload == 1) 
					&& ((PullToRefreshWebView) webView).canPull()){
						((PullToRefreshWebView) webView).loadPage(url);
						pendingReload = 0;
						// 移除刷新标记
						map.remove(String.valueOf(BBSActivity.class) + "refresh");
					}
				}
		}
	}
	
}
