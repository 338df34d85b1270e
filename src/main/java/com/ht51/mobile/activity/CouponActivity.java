/*
 * Shows the coupon tab: a pull-to-refresh web view with dated pull labels, an arc menu with two
 * icon items, a display-style toggle in the header, and sharing of web pages to WeChat. onCreate
 * wires the views, builds the arc menu and puts a refresh flag for this class into the
 * application's state map. onResume starts the timer, shows the tab bar, and loads the coupon page
 * with a showStyle parameter when that flag or a deferred reload is set and the view can pull.
 * Timer ticks become message 38 for the handler, and onPause cancels the timer and resets
 * tapCount.
 */
package com.ht51.mobile.activity;

import android.app.Activity;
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
import java.util.Date;
import java.util.Map;
import java.util.Timer;

// 优惠主界面
public class CouponActivity extends BaseWebActivity {
	/**
	 * One arc menu item is added per entry, and each item's position goes to its click listener.
	 */
	private static final int[] icons = { R.drawable.composer_camera,
			R.drawable.composer_music };

	private ImageButton topButtonOne;

	ImageButton topButtonTwo;

	private TextView titleView;

	private RadioGroup tabGroup;

	private Activity activity;

	boolean timerStarted = false;

	ArcMenu arcMenu;

	private RadioButton couponTab;

	/**
	 * Set to 1 when a resume finds the web view unable to pull, so the next resume with canPull
	 * true reloads; reset to 0 after the load.
	 */
	private int reloadFlag = 0;

	Timer timer;

	String url;

	public final int firstMode = 1;

	public final int secondMode = 2;

	/**
	 * Only 0 or 1 after setupViews, which turns any stored value other than 1 into 0.
	 */
	int showStyle;

	int tapCount = 0;

	private Handler handler = new CouponHandler(this);

	/**
	 * Appends the current millisecond time to param, or returns the time alone when param is null;
	 * for example "appshare" at time 12345 gives "appshare12345".
	 */
	private String appendTimestamp(String param) {
		return param == null ? String.valueOf(System.currentTimeMillis()) : param + System.currentTimeMillis();
	}

	/**
	 * The map must hold "url", "title", "desc" and "flag". A null or undecodable thumb sends no
	 * thumbnail. wxApi must already be set on HT51MainActivity.
	 */
	final void shareToWeChat(Map parms, byte[] thumb) {
		String url = (String) parms.get("url");
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = (String) parms.get("title");
		msg.description = (String) parms.get("desc");
		Bitmap thumbBitmap = thumb == null ? null : BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		if (thumbBitmap != null)
			msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);

		msg.mediaObject = webpage;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The time suffix gives each share request its own transaction id.
		req.transaction = appendTimestamp("appshare");
		req.message = msg;
		// The flag must be a numeric string: "1" posts to the timeline, any other number sends to
		// a chat, and a non-number throws NumberFormatException.
		int flag = Integer.parseInt((String) parms.get("flag"));
		req.scene = flag == 1 ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		HT51MainActivity.wxApi.sendReq(req);
	}

	private void initViews() {
		topButtonOne = (ImageButton) findViewById(R.id.top_button_1);
		topButtonTwo = (ImageButton) findViewById(R.id.top_button_2);
		titleView = (TextView) findViewById(R.id.tv_head);
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu);
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent())
				.findViewById(R.id.main_tab_group);
		couponTab = (RadioButton) ((HT51MainActivity) getParent().getParent())
				.findViewById(R.id.main_tab_coupon);
		webView = findViewById(R.id.coupon_webview);
	}

	private void setupViews() {
		topButtonOne.setVisibility(View.GONE);
		titleView.setText(getString(R.string.button_coupon));

		Intent intent = getIntent();
		String newurl = intent.getStringExtra("url");
		// An empty or missing "url" extra falls back to the default coupon page; in both branches
		// "&showStyle=" and the current field value are appended to newurl.
		if (newurl != null && !newurl.equals("")) {
			url = newurl;
			String params = "&showStyle=" + showStyle;
			newurl += params;
		} else {
			url = "http://m.mall.example/android/2.0.1/coupon.php?def=0";
			String params = "&showStyle=" + showStyle;
			newurl = url + params;
		}

		// Reads the saved style from the private "ht51shared" preferences; 1 shows the
		// show_style_2 icon, and any other value shows show_style_1 and is reset to 0.
		SharedPreferences sharedPreferences = getSharedPreferences("ht51shared", MODE_PRIVATE);
		showStyle = sharedPreferences.getInt("coupon_show_style", 0);
		if (showStyle == 1) {
			topButtonTwo.setImageDrawable(getResources()
					.getDrawable(R.drawable.show_style_2));
		} else {
			topButtonTwo.setImageDrawable(getResources()
					.getDrawable(R.drawable.show_style_1));
			showStyle = 0;
		}

		HT51MainActivity.tabBarHeight = tabGroup.getHeight();
		url = "http://m.mall.example/android/2.0.1/coupon.php?def=0";
		
		Intent intentInfo = new Intent(this, CouponExtranetInfoActivity.class);

		((PullToRefreshWebView) webView).setRadioGroup(tabGroup);

		// The second label is the pull_label2 string, a colon, and the time setupViews ran.
		java.util.Date now = new java.util.Date();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

		((PullToRefreshWebView) webView).setLabels(this,
				getString(R.string.other_pull_to_refresh_pull_label),
				getString(R.string.other_pull_to_refresh_pull_label2) + ":"
						+ dateFormat.format(now),
				getString(R.string.other_pull_to_refresh_refreshing_label),
				getString(R.string.other_pull_to_refresh_release_label));

		((PullToRefreshWebView) webView)
				.setOnRefreshListener(new CouponReloadListener(this));
		((PullToRefreshWebView) webView)
				.setOnMoveListener(new CouponMoveListener(this));

		topButtonTwo.setOnClickListener(new CouponShowStyleClickListener(this));
	}

	/**
	 * Each item gets its own CouponToolbarClickListener with its index, so index 0 is the camera
	 * icon and 1 the music icon.
	 */
	private void initArcMenu() {
		for (int i = 0; i < icons.length; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(icons[i]);
			arcMenu.addItem(item, new CouponToolbarClickListener(this, i));
		}
	}

	@Override
	protected void onTimerTick() {
		Message msg = Message.obtain();
		msg.what = 38;
		getHandler().sendMessage(msg);
	}

	@Override
	Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon);

		activity = this;

		initViews();

		setupViews();

		initArcMenu();

		CouponPageClickListener couponListener = new CouponPageClickListener(
				this); // 停留当前页面点击监听器
		couponTab.setOnClickListener(couponListener);

		((HT51Application) getApplication()).getStateMap().put(
				String.valueOf(CouponActivity.class) + "refresh",
				new Integer(1));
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

		tabGroup.setVisibility(View.VISIBLE);

		if (((PullToRefreshWebView) webView).menuVisible == 0) {
			((PullToRefreshWebView) webView).showMenu();
		}

		// While the web view cannot pull, the reload is deferred; a later resume that can pull
		// performs it.
		if (!((PullToRefreshWebView) webView).canPull()) {
			reloadFlag = 1;
		}

		if (this.getApplication() != null) {
			Map map = ((HT51Application) this.getApplication()).getStateMap();
			if (map != null) {
				// Both markers are cleared only after a load, so a resume while the view cannot
				// pull keeps the request; the page gets "&showStyle=1" when style 1 is saved, and
				// "&showStyle=0" otherwise.
				if ((map.get(String.valueOf(CouponActivity.class) + "refresh") != null || reloadFlag == 1)
						&& ((PullToRefreshWebView) webView).canPull()) {
					if (showStyle == 1) {
						((PullToRefreshWebView) webView).loadPage(url
								+ "&showStyle=1");
					} else {
						((PullToRefreshWebView) webView).loadPage(url
								+ "&showStyle=0");
					}
					reloadFlag = 0;
					// 移除刷新标记
					map.remove(String.valueOf(CouponActivity.class) + "refresh");
				}
			}
		}
		// On each resume, passes a listener holding this activity to a static method of
		// WXEntryActivity.
		WXEntryActivity.setListener(new CouponUpdateListener(this));
	}

}
