/*
 * Hosts the app's tab screen. setupTabs adds six tabs, each running a group activity, and child
 * screens look up this activity's RadioGroup tab bar to hide it. onCreate also sizes ArcLayout by
 * screen density, starts the push service if it is not running, and shows a loading overlay that
 * hideLoading later removes. It also starts DelayedUpdateCheckThread for checkUpdate, registers
 * the WeChat API, and applies any startpage request from the launching intent. checkUpdate passes
 * version data to the DownloadController handler. refreshTabs forces the other tabs to rebuild,
 * and the back key needs two presses to leave.
 */
package com.ht51.mobile.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.HT51PushMessageService;
import com.ht51.mobile.R;
import com.ht51.mobile.view.ArcLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class HT51MainActivity extends TabActivity
{
	/**
	 * These are static so other screens and helpers can reach the tab host, tab bar and WeChat API
	 * without a reference to this activity. They are reassigned on every onCreate.
	 */
	public static TabHost tabHost;
	public static RadioGroup tabGroup;
	public static IWXAPI wxApi;
	public static int tabBarHeight;
	static TabActivity mainActivity;
	private static RadioButton couponTab;
	static boolean initialized;
	static String tag = "HT51MainActivity";
	public static long minSpaceKb = 10000L;
	int loadingProgress;
	private ImageView loadingView;
	private ImageView loadingSwitchBg;
	ImageView loadingSwitch;
	private boolean loading;
	int backPressCount = 0;
	NotificationCompat.Builder notificationBuilder;
	Intent notificationIntent;
	PendingIntent notificationPendingIntent;
	String notificationText;
	int notificationId;
	NotificationManager notificationManager;

	private Handler handler = new DownloadController(this);

	/**
	 * Reacts to the startpage extra. A missing extra counts as empty, and only the value account
	 * has an effect.
	 */
	private void handleIntent(Intent intent)
	{
		String action = intent.getAction();

		String startMsg = intent.getStringExtra("startpage");

		if (startMsg == null)
			startMsg = "";

		if (startMsg.equals("account"))
		{
			// Checking the fifth button in the bar (index 4) fires MainTabCheckListener, set in
			// onCreate, just as a user tap would.
			tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);

			((RadioButton) tabGroup.getChildAt(4)).setChecked(true);
		}
	}

	private boolean isServiceRunning(String className)
	{
		ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE lifts the cap on returned services so the scan sees all of them; the
		// match is on the exact class name.
		List<RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

		for (RunningServiceInfo serviceInfo : serviceList)
		{
			if (serviceInfo.service.getClassName().equals(className) == true)
			{
				return true;
			}
		}

		return false;
	}

	/** major * 100 + minor * 10 + patch, each part read up to its first non-digit: "2.3.7" is 237, "4.0" is 400. */
	public static int getSystemVersion()
	{
		String[] vstr = (Build.VERSION.RELEASE + ".0.0").split("\\.");
		int version = 0;
		for (int i = 0; i < 3; i++)
			version = version * 10 + Integer.parseInt(("0" + vstr[i]).replaceAll("\\D.*", ""));

		return version;
	}

	private void setupTabs()
	{
		// Tabs are added in order, so their indices run express 0, bbs 1, coupon 2, amazon 3,
		// account 4, clear 5. Each tag is the same string resource that refreshTabs passes to
		// destroyActivity.
		tabHost = getTabHost();

		Intent intentExpress = new Intent().setClass(this, ExpressGroup.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		TabSpec tabSpecExpress = tabHost.newTabSpec(getString(R.string.button_express))
				.setIndicator(getString(R.string.button_express)).setContent(intentExpress);

		tabHost.addTab(tabSpecExpress);

		Intent intentBBS = new Intent().setClass(this, BBSGroup.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		TabSpec tabSpecBBS = tabHost.newTabSpec(getString(R.string.button_bbs))
				.setIndicator(getString(R.string.button_bbs)).setContent(intentBBS);

		tabHost.addTab(tabSpecBBS);

		Intent intentCoupon = new Intent().setClass(this, CouponGroup.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		TabSpec tabSpecCoupon = tabHost.newTabSpec(getString(R.string.button_coupon))
				.setIndicator(getString(R.string.button_coupon)).setContent(intentCoupon);

		tabHost.addTab(tabSpecCoupon);

		Intent intentAmazon = new Intent().setClass(this, AmazonGroup.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		TabSpec tabSpecAmazon = tabHost.newTabSpec(getString(R.string.button_amazon))
				.setIndicator(getString(R.string.button_amazon)).setContent(intentAmazon);

		tabHost.addTab(tabSpecAmazon);

		Intent intentMyHome = new Intent().setClass(this, MyHomeGroup.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		TabSpec tabSpecMyHome = tabHost.newTabSpec(getString(R.string.button_account))
				.setIndicator(getString(R.string.button_account)).setContent(intentMyHome);

		tabHost.addTab(tabSpecMyHome);

		Intent intentClear = new Intent().setClass(this, ClearGroup.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		TabSpec tabSpecClear = tabHost.newTabSpec(getString(R.string.button_clear))
				.setIndicator(getString(R.string.button_clear)).setContent(intentClear);

		tabHost.addTab(tabSpecClear);

		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));

		tabHost.setCurrentTab(0);
	}

	/**
	 * Does blocking network I/O, so it must run off the main thread. The first response line must
	 * hold a JSON object with verCode (a number in a string) and verName; these go to the handler
	 * as message 15, in arg1 and obj. Any failure, from connecting to parsing, is caught and
	 * returns false. True means only that the message was sent.
	 */
	final boolean checkUpdate()
	{
		boolean blnUpdateReq = true;
		try
		{
			URL updateUrl = new URL(AppConfig.versionUrl);
			HttpURLConnection conn = (HttpURLConnection) updateUrl.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.setRequestMethod("GET");
			conn.connect();
			InputStreamReader in = new InputStreamReader(conn.getInputStream());
			BufferedReader reader = new BufferedReader(in);

			String readLine = reader.readLine();
			reader.close();
			conn.disconnect();
			JSONObject json = new JSONObject(readLine);
			int vcode = Integer.parseInt(json.getString("verCode"));
			String vname = json.getString("verName");
			Message message = new Message();
			message.what = 15;
			message.arg1 = vcode;
			message.obj = vname;
			this.getHandler().sendMessage(message);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			blnUpdateReq = false;
		}

		return blnUpdateReq;
	}

	final void hideLoading()
	{
		// The loading flag makes repeat calls no-ops, so the overlay is hidden once.
		if (loading)
		{
			loadingView.setVisibility(View.GONE);
			loadingSwitchBg.setVisibility(View.GONE);
			loadingSwitch.setVisibility(View.GONE);
			loading = false;
			loadingProgress = 0;
		}
	}

	public Handler getHandler()
	{
		return handler;
	}

	/**
	 * True only when external storage is mounted and more than minSpaceKb (10000 KB) is free. Each
	 * false path shows its own toast.
	 */
	public boolean hasSdCardSpace()
	{
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			File path = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(path.getPath());
			long blocSize = statFs.getBlockSize();
			long availaBlock = statFs.getAvailableBlocks();
			long availableSpare = (availaBlock * blocSize) / 1024;// 空余的内存卡容量:Kb

			if (availableSpare > minSpaceKb)
			{
				System.out.println("SDcardSize:::" + minSpaceKb + "KB");
				return true;
			}
			else
			{
				Toast.makeText(this.getApplicationContext(), this.getString(R.string.sdcard_memory_not_enough),
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), this.getString(R.string.warning_insert_sdcard), Toast.LENGTH_SHORT)
					.show();
			return false;
		}
	}

	public void refreshTabs()
	{
		// This is the release number from getSystemVersion, not an SDK level, so 237 means Android
		// 2.3.7.
		int sdkVersion = getSystemVersion();

		// Below 2.3.7 the tabs are flagged in the state map, using the key pattern
		// ExpressWayBillInfoActivity reads, and each screen reloads on its next resume. On 2.3.7
		// and later (4.0 reads as 400) their activities are destroyed, so the tab host recreates
		// them when they are shown.
		if (sdkVersion < 237)
		{
			((HT51Application) getApplication()).getStateMap().put(MyHomeActivity.class + "refresh", new Integer(1));
			((HT51Application) getApplication()).getStateMap().put(ExpressActivity.class + "refresh", new Integer(1));
			((HT51Application) getApplication()).getStateMap().put(AmazonActivity.class + "refresh", new Integer(1));
			((HT51Application) getApplication()).getStateMap().put(CouponActivity.class + "refresh", new Integer(1));
		}
		else
		{
			LocalActivityManager lam = this.getLocalActivityManager();

			// The account tab is destroyed only while the express tab is current; otherwise
			// express is destroyed and account is kept.
			if (lam.getCurrentId().contains(getString(R.string.button_express)))
				lam.destroyActivity(getString(R.string.button_account), true);
			else
				lam.destroyActivity(getString(R.string.button_express), true);

			// Coupon and Amazon are destroyed even when one of them is current.
			lam.destroyActivity(getString(R.string.button_coupon), true);
			lam.destroyActivity(getString(R.string.button_amazon), true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only the listed densities set ArcLayout.radius, for example 320 gives 216. Any other
		// density keeps whatever radius is already in place.
		float xdpi = dm.densityDpi;

		System.out.print("xxx=" + xdpi);
		if (xdpi == 480)
		{
			ArcLayout.radius = 324;
		}
		else if (xdpi == 320)
		{
			ArcLayout.radius = 216;
		}
		else if (xdpi == 460)
		{
			ArcLayout.radius = 300;
		}
		else if (xdpi == 540)
		{
			ArcLayout.radius = 400;
		}
		else if (xdpi == 640)
		{
			ArcLayout.radius = 540;
		}
		else if (xdpi == 1280)
		{
			ArcLayout.radius = 800;
		}
		else if (xdpi == 160)
		{
			ArcLayout.radius = 94;
		}
		else if (xdpi == 120)
		{
			ArcLayout.radius = 68;
		}
		else if (xdpi == 213)
		{
			ArcLayout.radius = 170;
		}

		JsBridge.registerListener(new MainRegisterListener(this));

		mainActivity = this;

		// initialized is static, so it is reset for the whole process each time this activity is
		// created.
		initialized = false;

		couponTab = (RadioButton) findViewById(R.id.main_tab_coupon);

		setupTabs();

		// Checks first so that a push service that is already running is not started again.
		if (!isServiceRunning(HT51PushMessageService.class.getName()))
		{
			Intent service = new Intent(this, HT51PushMessageService.class);
			this.startService(service);
		}

		// Set before HideLoadingThread starts, because hideLoading does nothing unless loading is
		// true.
		loading = true;
		loadingView = (ImageView) findViewById(R.id.loading);
		loadingSwitchBg = (ImageView) findViewById(R.id.loading_switch_bg);
		loadingSwitch = (ImageView) findViewById(R.id.loading_switch);

		new HideLoadingThread(this).start();

		// The tab bar is wired after setupTabs; handleIntent at the end relies on both the bar and
		// this listener.
		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));

		new DelayedUpdateCheckThread(this).start();

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		((HT51Application) getApplication()).setMainActivity(this);

		// Runs last, so a startpage request acts on the finished tabs and listener.
		handleIntent(getIntent());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key test comes first, so only back presses increment backPressCount. The first
		// press shows the exit toast and starts CountdownThread; any back press while the count is
		// nonzero falls through to super and leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK && backPressCount++ == 0)
		{
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.exit_toast, null);
			Toast toast = new Toast(this);
			toast.setView(layout);
			toast.show();
			new CountdownThread(this).start();

			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the launching one.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves the current tab's tag under the key tab.
		String tabId = tabHost.getCurrentTabTag();
		outState.putString("tab", tabId);
	}
}
