/*
 * Shows a single waybill as a web page, with a bottom bar for share, sign, unsign, delete and
 * refresh, each wired to its own click listener. Intent extras give the page address (url) and a
 * mode (flag); flag 1 shows the group2_radio_21 button in place of group2_radio_2. The page is not
 * loaded in onCreate. Instead, onCreate stores a refresh entry in the application state map, and
 * onResume loads url when it finds that entry, then removes it. Native actions reach the page by
 * calling its JavaScript functions through loadUrl, and the timer and navigation work as on the
 * other express screens.
 */
package com.ht51.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;
import com.ht51.mobile.view.MenuDialogs;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@SuppressLint("NewApi") public class ExpressWayBillInfoActivity extends BaseWebActivity
{
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton refreshButton;

	private Activity activity;
	Timer timer;
	RadioButton radioButton;

	private RadioGroup tabGroup;

	List list;

	boolean timerStarted = false;
	private String url;
	Bitmap shareBitmap;
	private int openFlag = 0;
	int sdkVersion;
	private int shareItemsRes;

	private Handler handler = new ExpressWayBillHandler(this);

	@Override
	Handler getHandler()
	{
		return handler;
	}

	/**
	 * Parses the SDK level from Build.VERSION.SDK. A value that is not a whole number leaves the
	 * result at 0, which shareImage treats like an old device.
	 */
	public static int getSdkVersion()
	{
		int sdkInt = 0;
		try
		{
			sdkInt = Integer.valueOf(Build.VERSION.SDK);
		}
		catch (NumberFormatException e)
		{

		}
		return sdkInt;
	}

	private void initViews()
	{
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		refreshButton = (ImageButton) findViewById(R.id.top_button_2);

		titleView = (TextView) findViewById(R.id.tv_head);

		HT51MainActivity mainTabActivity = (HT51MainActivity) this.getParent().getParent();
		tabGroup = (RadioGroup) mainTabActivity.findViewById(R.id.main_tab_group);

		webView = findViewById(R.id.public_webview);
	}

	private void initData()
	{
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// Any flag other than 1, including a missing extra that defaults to 0, keeps the default
		// button layout.
		openFlag = intent.getIntExtra("flag", 0);

		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		refreshButton.setVisibility(View.GONE);

		titleView.setText(getString(R.string.express_info));

		tabGroup.setVisibility(View.GONE);

		// 如果是确认签收状态，则有确认签收和拒签的控制按钮
		if (openFlag == 1)
		{
			radioButton = (RadioButton) findViewById(R.id.group2_radio_21);
			radioButton.setVisibility(View.VISIBLE);
			radioButton = (RadioButton) findViewById(R.id.group2_radio_2);
			radioButton.setVisibility(View.GONE);
		}

		// No loadUrl here; the first load happens in onResume, driven by the state map entry set
		// in onCreate.
		setupWebView();

		backButton.setOnClickListener(new ExpressWayBillBackListener(this));

		findViewById(R.id.group2_radio_1).setOnClickListener(new ExpressWayBillShareClickListener(this));
		findViewById(R.id.group2_radio_2).setOnClickListener(new ExpressWayBillSignClickListener(this));
		findViewById(R.id.group2_radio_21).setOnClickListener(new ExpressWayBillUnsignClickListener(this));
		findViewById(R.id.group2_radio_3).setOnClickListener(new ExpressWayBillDeleteClickListener(this));
		findViewById(R.id.group2_radio_4).setOnClickListener(new ExpressWayBillRefreshClickListener(this));

	}

	/**
	 * Snapshots the WebView through its drawing cache and offers share targets in a menu dialog
	 * handled by ExpressWayBillShareListener.
	 */
	final void shareImage()
	{

		webView.setDrawingCacheEnabled(true);
		webView.buildDrawingCache();
		// The cached bitmap is copied before destroyDrawingCache releases the cache, so
		// shareBitmap outlives it.
		shareBitmap = Bitmap.createBitmap(webView.getDrawingCache());
		webView.destroyDrawingCache();

		sdkVersion = getSdkVersion();

		// API levels above 10 get the send_img_item list; older ones, and the 0 fallback, get
		// send_img_item2.
		if (sdkVersion > 10)
		{
			shareItemsRes = R.array.send_img_item;
		}
		else
		{
			shareItemsRes = R.array.send_img_item2;
		}

		// The dialog uses the parent group activity as its context, since this activity is
		// embedded in it.
		MenuDialogs.showMenuDialog(getParent(), getString(R.string.share_subject),
				this.getResources().getStringArray(shareItemsRes), null, new ExpressWayBillShareListener(this));
	}

	final void goBack()
	{
		Intent intent = new Intent(ExpressWayBillInfoActivity.this, ExpressActivity.class);

		((BaseGroupActivity) this.getParent()).startChildActivity("express", intent, R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	protected void onTimerTick()
	{
		Message message = Message.obtain();
		message.what = 38;
		getHandler().sendMessage(message);
	}

	/**
	 * Tells the page the sign result by calling its SignBill function with 1 for signed and 0
	 * otherwise.
	 */
	public void updateSignStatus(boolean isSign)
	{
		if (isSign)
		{
			((WebView) webView).loadUrl("javascript:SignBill(1);");
		}
		else
		{
			((WebView) webView).loadUrl("javascript:SignBill(0);");
		}
	}

	@Override
	protected void onSwipeRight()
	{
		super.onSwipeRight();
		goBack();
	}

	@Override
	protected WebView getWebView()
	{
		return (WebView) webView;
	}

	/**
	 * Free-space threshold in kilobytes for checkSdCard. It is public and static, so a change
	 * applies to every instance.
	 */
	public static long minSpaceKb = 10000L;

	public boolean checkSdCard()
	{
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			File path = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(path.getPath());
			long blocSize = statFs.getBlockSize();
			long availaBlock = statFs.getAvailableBlocks();
			// Block count times block size gives bytes, and dividing by 1024 gives KB. For
			// example, 2,000,000 free blocks of 4096 bytes give 8,000,000 KB, which is above the
			// 10000 KB threshold.
			long availableSpare = (availaBlock * blocSize) / 1024;// 空余的内存卡容量:Kb
			if (availableSpare > minSpaceKb)
			{
				System.out.println("SDcardSize:::" + minSpaceKb + "KB");
				return true;
			}
			else
			{
				// Both failure paths show a toast before returning false, so callers need not
				// report the reason themselves.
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

	public void cancelDelete()
	{
		((WebView) webView).loadUrl("javascript:cancelDel();");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.express_waybill_info);

		activity = this;

		initViews();
		// The state map entry stored right after this, keyed by the class plus refresh with value
		// 1, makes the next onResume load url. It is set after initData, so the WebView is already
		// configured.
		initData();

		((HT51Application) getApplication()).getStateMap().put(ExpressWayBillInfoActivity.class + "refresh", new Integer(1));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			goBack();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		timer.cancel();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (!timerStarted)
		{
			timer = new Timer();
			scheduleRefresh(timer);
		}

		// Asks the page to reload its waybill data on every resume, before the state map check
		// decides whether a full page load is also needed.
		getWebView().loadUrl("javascript:reloadWaybillInfo();");

		if(null != this.getApplication())
		{
			Map map = ((HT51Application) this.getApplication()).getStateMap();

			if (map != null)
			{
				// The key is the class's toString (the word class, then the full name) with
				// refresh appended. HT51MainActivity.refreshTabs writes keys for other screens the
				// same way.
				Integer flag = (Integer) map.get(ExpressWayBillInfoActivity.class + "refresh");
	
				if (flag != null)
				{
					// Only the value 1 triggers a full reload; clearView blanks the old content
					// first.
					if (flag.intValue() == 1)
					{
						((WebView) webView).clearView();
						((WebView) webView).loadUrl(url);
					}
	
					// The entry is removed whatever its value, so a requested reload happens once.
					map.remove(ExpressWayBillInfoActivity.class + "refresh");
				}
			}
		}
		
		tabGroup.setVisibility(View.GONE);
	}
}
