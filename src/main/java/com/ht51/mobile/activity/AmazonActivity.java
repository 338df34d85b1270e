/*
 * Runs the overseas-shop list screen: a pull-to-refresh web view, a top bar with category and
 * style buttons, and an arc menu whose items go to AmazonToolbarClickListener. onCreate finds the
 * views, wires the listeners and puts the one-shot refresh flag in the application state map.
 * onResume starts a new Timer, shows the tab bar, and loads the page only when that flag or a
 * deferred reload is pending and the view can pull. Timer ticks arrive on a background thread and
 * reach AmazonHandler as messages, and shareToWeixin sends a webpage message through the WeChat
 * API.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;
import com.ht51.mobile.view.ArcMenu;
import com.ht51.mobile.view.PullToRefreshWebView;
import com.ht51.mobile.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Timer;

// 海外购主界面
public class AmazonActivity extends BaseWebActivity {
	/**
	 * One arc-menu item per entry. The array position is passed to AmazonToolbarClickListener.
	 */
	private static final int[] icons = { R.drawable.composer_camera,
			R.drawable.composer_music };

	private ImageButton categoryButton;

	ImageButton showStyleButton;

	private TextView titleView;

	private RadioGroup tabGroup;

	/**
	 * While false, onResume creates and schedules a new Timer, to pair with the cancel in onPause.
	 */
	boolean timerStarted = false;

	ArcMenu arcMenu;

	private RadioButton amazonTab;

	/**
	 * 1 marks a load that onResume had to put off because canPull() was false; it is reset to 0
	 * once the page loads.
	 */
	private int reloadFlag = 0;

	Timer timer;

	/**
	 * Base page address without the style parameter; onResume appends "&showStyle=…", so the
	 * address needs a query string already, as the default "?def=0" has.
	 */
	String url;

	/**
	 * Always 0 or 1 after setupViews; it picks both the style button icon and the showStyle query
	 * value.
	 */
	int showStyle;

	/** Taps on the amazon tab while this page shows; TapCounterListener reloads from the second. */
	int tapCount = 0;

	private Handler handler = new AmazonHandler(this);

	/**
	 * As CouponActivity.shareToWeChat: the map holds "url", "title", "desc" and "flag" (1 sends
	 * to the timeline, any other value to a chat session).
	 */
	final void shareToWeixin(Map parms, byte[] thumb) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = (String) parms.get("url");
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = (String) parms.get("title");
		msg.description = (String) parms.get("desc");
		// A null thumb, or bytes that do not decode, leaves thumbData unset, so the message is
		// sent without a preview image.
		Bitmap thumbBitmap = thumb == null ? null : BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		if (thumbBitmap != null)
			msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);
		msg.mediaObject = webpage;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds makes the transaction tag differ from one send to the
		// next.
		req.transaction = "appshare" + System.currentTimeMillis();
		req.message = msg;
		// parseInt throws NumberFormatException when "flag" is missing or not a number, and then
		// nothing is sent.
		req.scene = Integer.parseInt((String) parms.get("flag")) == 1 ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// Needs HT51MainActivity.wxApi to be set up before any share.
		HT51MainActivity.wxApi.sendReq(req);
	}

	private void initViews() {
		categoryButton = (ImageButton) findViewById(R.id.top_button_1);
		showStyleButton = (ImageButton) findViewById(R.id.top_button_2);
		titleView = (TextView) findViewById(R.id.tv_head);
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu);
		// Assumes the host chain is group then HT51MainActivity, as in the other tab screens.
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent())
				.findViewById(R.id.main_tab_group);
		amazonTab = (RadioButton) ((HT51MainActivity) getParent().getParent())
				.findViewById(R.id.main_tab_amazon);
		// Stored in the inherited webView field; the rest of the class casts it to
		// PullToRefreshWebView, so coupon_webview must be one.
		webView = findViewById(R.id.coupon_webview);
	}

	private void setupViews() {
		categoryButton.setVisibility(View.VISIBLE);
		categoryButton.setImageDrawable(getResources()
				.getDrawable(R.drawable.amazon_category_bg));
		titleView.setText(getString(R.string.button_amazon));

		// A page opened from the category page (AmazonCategoryHandler) brings its url; the
		// style parameter is appended in onResume.
		Intent intent = getIntent();
		String newurl = intent.getStringExtra("url");
		// An empty extra counts as absent, so the default list page is used.
		if (newurl != null && !newurl.equals("")) {
			url = newurl;
		} else {
			url = "http://m.mall.example/android/2.0.1/amazon.php?def=0";
		}

		// Any saved style other than 1 is normalised to 0.
		SharedPreferences sharedPreferences = getSharedPreferences("ht51shared", MODE_PRIVATE);
		// Reads 0 when nothing was ever saved.
		showStyle = sharedPreferences.getInt("amazon_show_style", 0);
		if (showStyle == 1) {
			showStyleButton.setImageDrawable(getResources()
					.getDrawable(R.drawable.show_style_2));
		} else {
			showStyleButton.setImageDrawable(getResources()
					.getDrawable(R.drawable.show_style_1));
			showStyle = 0;
		}

		// getHeight returns 0 until the tab bar has been laid out, which can still be the case
		// during onCreate.
		HT51MainActivity.tabBarHeight = tabGroup.getHeight();

		((PullToRefreshWebView) webView).setRadioGroup(tabGroup);

		// Only used for the "last updated" text of the pull label.
		java.util.Date now = new java.util.Date();

		// The time in the pull label is taken once, when the views are set up.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

		((PullToRefreshWebView) webView).setLabels(this,
				getString(R.string.other_pull_to_refresh_pull_label),
				getString(R.string.other_pull_to_refresh_pull_label2) + ":"
						+ dateFormat.format(now),
				getString(R.string.other_pull_to_refresh_refreshing_label),
				getString(R.string.other_pull_to_refresh_release_label));

		((PullToRefreshWebView) webView)
				.setOnRefreshListener(new AmazonReloadListener(this));
		((PullToRefreshWebView) webView)
				.setOnMoveListener(new AmazonMoveListener(this));

		// The style button and the category button get their own listener objects, each holding
		// this activity.
		showStyleButton.setOnClickListener(new AmazonShowStyleClickListener(this));
		categoryButton.setOnClickListener(new AmazonCategoryClickListener(this));
	}

	private void initArcMenu() {
		// Each listener keeps its item's index: the first icon passes 0, the second passes 1.
		for (int i = 0; i < icons.length; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(icons[i]);
			arcMenu.addItem(item, new AmazonToolbarClickListener(this, i));
		}
	}

	/**
	 * Runs on the Timer thread, so the tick is handed to the handler as a message.
	 */
	@Override
	protected void onTimerTick() {
		// Message.obtain takes a message from the system pool instead of allocating a new one.
		Message msg = Message.obtain();
		msg.what = 38;
		getHandler().sendMessage(msg);
	}

	@Override
	Handler getHandler() {
		return handler;
	}

	/**
	 * The state key is String.valueOf(class) + "refresh"; onResume builds the identical key to
	 * find and remove it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon);

		initViews();

		setupViews();

		// The order matters: setupViews and initArcMenu use fields that initViews fills.
		initArcMenu();

		// The flag put below is only checked for presence by onResume; its Integer value is never
		// read.
		amazonTab.setOnClickListener(new TapCounterListener(this));

		((HT51Application) getApplication()).getStateMap().put(
				String.valueOf(AmazonActivity.class) + "refresh",
				new Integer(1));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled Timer cannot be rescheduled, so onResume creates a new one.
		timer.cancel();
		// Tap counting starts over, so the first tap after coming back counts as the first.
		tapCount = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!timerStarted) {
			timer = new Timer();
			scheduleRefresh(timer);
		}

		// The category and info pages hide the tab bar, so it is shown again whenever this page
		// returns.
		tabGroup.setVisibility(View.VISIBLE);

		if (((PullToRefreshWebView) webView).menuVisible == 0) {
			((PullToRefreshWebView) webView).showMenu();
		}

		// Defers the reload until a later resume when canPull() allows it.
		if (!((PullToRefreshWebView) webView).canPull()) {
			reloadFlag = 1;
		}

		// The map key must match the one put in onCreate exactly, or the page never loads.
		if (this.getApplication() != null) {
			Map map = ((HT51Application) this.getApplication()).getStateMap();
			if (map != null) {
				// Loads on the one-shot flag or a deferred reload, only if canPull(). Both are
				// cleared afterwards so the next resume does not reload.
				if ((map.get(String.valueOf(AmazonActivity.class) + "refresh") != null || reloadFlag == 1)
						&& ((PullToRefreshWebView) webView).canPull()) {
					// For example, the default address with style 1 loads
					// "…amazon.php?def=0&showStyle=1".
					if (showStyle == 1) {
						((PullToRefreshWebView) webView).loadPage(url
								+ "&showStyle=1");
					} else {
						((PullToRefreshWebView) webView).loadPage(url
								+ "&showStyle=0");
					}
					reloadFlag = 0;
					// 移除刷新标记
					map.remove(String.valueOf(AmazonActivity.class) + "refresh");
				}
			}
		}
		// setListener is static, so the most recently resumed screen owns the listener.
		WXEntryActivity.setListener(new AmazonShareResultListener(this));
	}

}
