/*
 * Shows the waybill list in a pull-to-refresh web view inside the express group. A login cookie is
 * checked on every resume, and the screen switches between a logged-in mode, with back, refresh
 * and arc menu controls, and a logged-out mode that hides them. Arc menu items, pulls, movement
 * and dialog choices are handled by listener objects that each receive this activity. A timer made
 * on resume posts message 38 to the handler, and onPause cancels it. The list reloads on resume
 * when an application state-map flag set in onCreate is found, or when an earlier reload had to
 * wait because the view could not be pulled.
 */
package com.ht51.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;
import com.ht51.mobile.view.ArcMenu;
import com.ht51.mobile.view.MenuDialogs;
import com.ht51.mobile.view.PullToRefreshWebView;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ExpressActivity extends BaseWebActivity {

	/**
	 * Free-space threshold in kilobytes that checkSdcardSpace must exceed; it is public and
	 * static, so changing it affects every instance.
	 */
	public static long sdcardMinKb = 10000;
	public static int instanceCount = 0;
	private static final int[] COMPOSER_ICONS = new int[] { R.drawable.composer_camera,
	        R.drawable.composer_music, R.drawable.composer_place, R.drawable.composer_sleep};
	private ImageButton backButton;
	private ImageButton refreshButton;
	private TextView titleView;
	private RadioGroup tabGroup;
	private RadioButton expressTab;
	private Activity activity;
	ArcMenu arcMenu;
	List itemList;
	Bitmap shareBitmap;
	Timer timer;
	boolean timerStarted = false;
	
	private boolean paused = false;
	int tapCount = 0;
	/**
	 * Set to 1 in onResume when the web view cannot be pulled, so the list reload is retried on a
	 * later resume; it is cleared once that reload happens.
	 */
	private int refreshPending = 0;
	/**
	 * Values written to PullToRefreshWebView.menuVisible. showWebView slides the tab bar in only
	 * while menuVisible is 0, and slideTabIn sets it to stateOne.
	 */
	public final int stateOne = 1;
	public final int stateTwo = 2;
	
	private void initViews() {
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu);
		webView = findViewById(R.id.express_webview);
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		refreshButton = (ImageButton) findViewById(R.id.top_button_2);
		titleView = (TextView) findViewById(R.id.tv_head);
		// The tab bar and the express tab live in the activity two levels up (this activity's
		// group, then that group's parent), so these casts hold only while the activity is hosted
		// that way.
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_group);
		expressTab = (RadioButton) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_express);
	}
	
	private void checkLoginCookie() {
		// check login cookie
		titleView.setText(getString(R.string.button_express));
		tabGroup.setVisibility(View.VISIBLE);
		// Copies the tab bar's current height into a static field of the main activity after the
		// bar is made visible.
		HT51MainActivity.tabBarHeight = tabGroup.getHeight();
		
		CookieManager cookies = CookieManager.getInstance();
		String user = cookies.getCookie("http://m.waybill.example/android/2.0.1/waybill_list.php");
		// Logged in means the cookie string for the list page contains the user id entry name;
		// anything else, including no cookie at all, takes the logged-out path.
		if(null != user && user.indexOf("DedeUserID") >= 0)
		{
			showWebView();
			// 保存用户id
			SharedPreferences ht51shared = getSharedPreferences("ht51shared", Context.MODE_PRIVATE);	
			String savedUser = ht51shared.getString("user", "");
			int i = user.indexOf("DedeUserID");
			// The id is saved only when none is stored yet, so a later login keeps the first
			// value. Example: the cookie "a=1; DedeUserID=42; b=2" stores "DedeUserID=42", and
			// when no ';' follows the entry the rest of the string is kept.
			if (savedUser.equals("")) {
				SharedPreferences.Editor editor = ht51shared.edit();
				int end = user.indexOf((int)';', i);
				editor.putString("user", end < 0 ? user.substring(i) : user.substring(i, end));
				editor.commit();
			}
		}
		else
		{
			hideWebView();
		}
	}
	
	private void showWebView() {		
		backButton.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
		arcMenu.setVisibility(View.VISIBLE);
		((PullToRefreshWebView) webView).setRadioGroup(tabGroup);
		// menuVisible stays 0 until slideTabIn sets it to stateOne, so the slide runs only while
		// the flag is still 0 and not again on each resume.
		if (((PullToRefreshWebView) webView).menuVisible == 0) {
			slideTabIn();
		}
		
		((PullToRefreshWebView) webView).setLabels(this,
				getString(R.string.pull_to_refresh_pull_label),
				getString(R.string.pull_to_refresh_pull_label2),
				getString(R.string.pull_to_refresh_refreshing_label),
				getString(R.string.pull_to_refresh_release_label));
		((PullToRefreshWebView) webView).setPullToRefreshEnabled(true);
		
		((PullToRefreshWebView) webView).setOnRefreshListener(new OrderFlushListener(this));
		
		((PullToRefreshWebView) webView).setOnMoveListener(new ExpressMoveListener(this));
		
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
	        	((PullToRefreshWebView) webView).loadPage("javascript:backToTop();");
			}
			
		});
		
		refreshButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				((PullToRefreshWebView) webView).clearPage();
				((PullToRefreshWebView) webView).loadPage("http://m.waybill.example/android/2.0.1/waybill_list.php");
			}
		});	
		
        ((HT51Application) getApplication()).setLoginState(1);
	}
	
	/**
	 * Menu item indexes follow the order of COMPOSER_ICONS and are handed to
	 * ExpressToolbarClickListener: 0 goes to the top, 1 reloads the list, 2 offers deletion, 3
	 * shares a screenshot.
	 */
	private void initArcMenu() {
		int itemSize = COMPOSER_ICONS.length;
		
		for (int i = 0; i < itemSize; i++) {
			ImageView item = new ImageView(this);			
			item.setImageResource(COMPOSER_ICONS[i]);
			
			// Each item gets its own listener holding its index i, so the listener can tell which
			// icon was tapped.
			arcMenu.addItem(item, new ExpressToolbarClickListener(this, i));
		}
	}
	
	/**
	 * Unlike showWebView, this neither enables pulling nor sets a refresh listener, and it clears
	 * the move listener; the application login state becomes 2 instead of 1.
	 */
	private void hideWebView() {
		backButton.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);			
		arcMenu.setVisibility(View.GONE);
		((PullToRefreshWebView) webView).setRadioGroup(tabGroup);
		((PullToRefreshWebView) webView).setLabels(this,
				getString(R.string.pull_to_refresh_pull_label),
				getString(R.string.pull_to_refresh_pull_label2),
				getString(R.string.pull_to_refresh_refreshing_label),
				getString(R.string.pull_to_refresh_release_label));
		
		((PullToRefreshWebView) webView).setOnMoveListener(null);
		
        ((HT51Application) getApplication()).setLoginState(2);
	}
	
	
	/**
	 * Takes a screenshot of the web view into the shareBitmap member
	 * and shows the share menu.
	 * */
	final void shareScreenshot() {
		((PullToRefreshWebView) webView).setDrawingCacheEnabled(true);
		((PullToRefreshWebView) webView).buildDrawingCache();
		// The drawing cache is enabled and built only for this capture and is destroyed right
		// after the bitmap is made from it.
		shareBitmap = Bitmap.createBitmap(((PullToRefreshWebView) webView).getDrawingCache());  
		((PullToRefreshWebView) webView).destroyDrawingCache();		
		
		// Item indexes match R.array.send_img_item: 0 share, 1 save to the gallery, 2 copy to the
		// clipboard.
		MenuDialogs.showMenuDialog(getParent(), getString(R.string.share_subject), getParent().getResources().getStringArray(R.array.send_img_item), null, new ExpressPhotoOptionListener(this));
	}
	
	/**  Display delete waybill prompt dialog and handle response */
	final void confirmDeleteWaybill() {
		
		((PullToRefreshWebView) webView).setDrawingCacheEnabled(true);
		((PullToRefreshWebView) webView).buildDrawingCache();
		// The same capture is taken before the delete dialog opens, so shareBitmap holds the
		// screen as it was when deletion was offered.
		shareBitmap = Bitmap.createBitmap(((PullToRefreshWebView) webView).getDrawingCache());  
		((PullToRefreshWebView) webView).destroyDrawingCache();		
		
		// The title and its line take the first two rows, so the three items arrive as 1 to 3.
		MenuDialogs.showTitledMenuDialog(getParent(), getString(R.string.delete_waybill_subject), getString(R.string.delete_waybill_aux_subject), getParent().getResources().getStringArray(R.array.delete_waybill_item), null, new ExpressRemoveOrdersListener(this));		
	}
	
	/**
	 * Any returning activity reloads the waybill list, whatever its request or result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		((PullToRefreshWebView) webView).loadPage("http://m.waybill.example/android/2.0.1/waybill_list.php");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// CookieSyncManager must have an instance before cookies are synced, so it is created
		// before the layout and the web view exist.
		CookieSyncManager.createInstance(this);
        setContentView(R.layout.express);
        activity = this;      
        initViews();
        initArcMenu();
        
        // Tapping the express tab again refreshes the list from the second click on.
        final OnClickListener reloadListener = new ExpressReloadClickListener(this);
		
        expressTab.setOnClickListener(reloadListener);        
        ((HT51Application) getApplication()).getStateMap().put(ExpressActivity.class + "refresh", new Integer(1));
    }
	
	@Override
	protected void onPause() {
		super.onPause();		
		// The timer is assigned only in onResume, so this depends on a resume having run first.
		timer.cancel();
		
		// Resets tapCount so a count from before the pause does not carry over when the screen
		// returns.
		if (tapCount != 0)
			tapCount = 0;
	}
	


	@Override
	protected void onResume() {
		super.onResume();
		
		// A fresh Timer is made because a cancelled java.util.Timer cannot be scheduled again;
		// while timerStarted is false, each resume replaces the timer that onPause cancelled.
		if (!timerStarted) {
			timer = new Timer();			
			scheduleRefresh(timer);
		}		
				
		// each time when resume, check login cookie
		checkLoginCookie();
		
		// canPull is tested before the state-map check so that a reload blocked now is remembered
		// in refreshPending.
		if (!((PullToRefreshWebView) webView).canPull()) {
			refreshPending = 1;
		}
		tabGroup.setVisibility(View.VISIBLE);
		
		if (getApplication() != null) {
			Map refreshFlags = ((HT51Application)getApplication()).getStateMap();
			if (refreshFlags != null) {
				Integer refreshFlag = (Integer)refreshFlags.get(ExpressActivity.class + "refresh");
				// Example: onCreate stores 1 under the key. On the first resume, if canPull is
				// true, the page is cleared and reloaded. If canPull is false, refreshPending
				// becomes 1 and the key is still removed, so the next resume that can pull does
				// the reload. When refreshFlag is null, refreshPending is 1, and the || stops
				// before intValue is called.
				if (refreshFlag != null || refreshPending == 1) {
					if ((refreshPending == 1 || refreshFlag.intValue() == 1) && ((PullToRefreshWebView) webView).canPull()) {
						((PullToRefreshWebView) webView).clearPage();
						((PullToRefreshWebView) webView).loadPage("http://m.waybill.example/android/2.0.1/waybill_list.php");	
						refreshPending = 0;
					}
					
					refreshFlags.remove(ExpressActivity.class + "refresh");
				}
			}
		}		
		

		((PullToRefreshWebView) webView).loadPage("javascript:startReloadWaybillList();");
	}
	
	public void slideTabIn() {
		AnimationSet set = new AnimationSet(true);
		// Moves the bar from one parent height below (a Y fraction of 1) up to its place over 400
		// ms; setFillAfter keeps it at the end position.
		TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F);
		ta.setFillAfter(true);
		ta.setDuration(400);
		set.addAnimation(ta);
		tabGroup.setAnimation(ta);
		((PullToRefreshWebView) webView).menuVisible = stateOne;
	}

	@Override
	protected void onStop() {
		// Page loading stops as soon as the activity is no longer visible, before the base onStop
		// runs.
		System.out.println("ExpressActivity-------onStop");
		((PullToRefreshWebView) webView).stopPageLoading();
		super.onStop();
		
	}

	public void deleteBill(String billId) {
		((PullToRefreshWebView) webView).loadPage("javascript:delBill('" + billId + "');");		
	}
	
	@Override
	protected void onTimerTick() {
		// Only posts message 38 to the handler and does no work itself, so the reaction runs
		// wherever that handler delivers its messages.
		Message m = Message.obtain();
		m.what = 38;
		getHandler().sendMessage(m);
	}
	
	@Override
	Handler getHandler() {
		return handler;
	}
	
	/**
	 * The handler is created with the field, so it exists before onCreate; getHandler returns it
	 * to the base class and to onTimerTick.
	 */
	private Handler handler = new ExpressMessageHandler(this);
	
	public boolean checkSdcardSpace() {
		String status = Environment.getExternalStorageState();
        String sdcard = Environment.MEDIA_MOUNTED;
        boolean sdcardAvailable;
        // Storage counts as available only in the mounted state; a read-only mount or any other
        // state leads to the insert-card toast.
        if (status.equals(sdcard)) {
            sdcardAvailable = true;
        } else {
            sdcardAvailable = false;
        }
		if ((sdcardAvailable)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			  StatFs sf = new StatFs(sdcardDir.getPath());
              long blockSize = sf.getBlockSize();
              long availCount = sf.getAvailableBlocks();
              // Free kilobytes are block size times available blocks, divided by 1024. Example:
              // 4096-byte blocks with 5000 free give 20000 KB, which is above 10000, so the method
              // returns true. The product is computed as a long.
              long sizes  = blockSize * availCount / 1024;
              if ((sizes > sdcardMinKb)) {		
				System.out.println("SDcardSize:::" + sdcardMinKb + "KB");
				return true;
			} else {
				// Both failure paths show a short toast and then return false.
				Toast.makeText(getApplicationContext(), getString(R.string.sdcard_memory_not_enough),Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.warning_insert_sdcard), Toast.LENGTH_SHORT).show();
		}
		return false;
	}
	
	public void cancelDelete() {
		((PullToRefreshWebView) webView).loadPage("javascript:cancelDel();");
	}
}
