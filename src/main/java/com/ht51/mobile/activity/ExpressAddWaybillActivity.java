/*
 * Shows the add-waybill page from the url extra with the tab bar hidden, and fills in a scanned
 * barcode as the waybill number through JavaScript. While the loading flag is set, a background
 * thread animates a loading overlay that belongs to the main activity; showLoading and hideLoading
 * toggle the flag and are package-visible. On pause, the page's number is cleared and the keyboard
 * is hidden. On resume, the company name is refreshed, and the page reloads when the application
 * state map holds 1 under this class's key. The back button, the back key and a right swipe all
 * return to the company selection page.
 */
package com.ht51.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ht51.mobile.HT51Application;
import com.ht51.mobile.R;

import java.util.Map;
import java.util.Timer;

public class ExpressAddWaybillActivity extends BaseWebActivity {

	private ImageButton backButton;
	private ImageButton refreshButton;
	private TextView titleView;	
	private RadioGroup tabGroup;
	private ImageView loadingBg;
	ImageView loadingSwitch;
	Activity activity;
	/**
	 * loading controls both the overlay and the animation thread's loop; timerStarted only decides
	 * whether onResume makes a new timer.
	 */
	boolean loading, timerStarted = false;
	int loadingCounter;
	Timer timer;
	
	
	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.top_button_1);
		refreshButton = (ImageButton) findViewById(R.id.top_button_2);	
		// The overlay views come from the activity two levels up, so they belong to that
		// activity's layout rather than to this page.
		loadingBg = (ImageView) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.loading_switch_bg);
		loadingSwitch = (ImageView) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.loading_switch);
		titleView = (TextView) findViewById(R.id.tv_head);
		tabGroup = (RadioGroup) ((HT51MainActivity) getParent().getParent()).findViewById(R.id.main_tab_group);
		webView = findViewById(R.id.public_webview);
	}
	
	private void setupViews() {
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
		refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.refresh_btn));
		titleView.setText(getString(R.string.add_waybill));
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		
		tabGroup.setVisibility(View.GONE);
		setupWebView();	
		((WebView) webView).loadUrl(url);
		
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				navigateToSelectCompany();				
			}
		});
		
		refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((WebView) webView).loadUrl("javascript:refresh();");
			}	
		});	
	}
	
	final void showLoading() {
		// A second call while loading is ignored and starts no further thread.
		if (!loading) {
			loadingBg.setVisibility(View.VISIBLE);
			loadingSwitch.setVisibility(View.VISIBLE);
			loading = true;
			loadingCounter = 0;
			new Thread() {
				public void run() {
					while (true) {
						if (loading) {
							// The thread sleeps about 20 ms per pass and changes frame every 10
							// passes, so a 40-pass cycle takes roughly 800 ms. Pass 0 shows
							// loading_05, pass 10 shows loading_01, pass 20 shows loading_02 and
							// pass 30 shows loading_03, and pass 40 returns to loading_05. The
							// image changes go through runOnUiThread because views must be touched
							// on the UI thread.
							if (loadingCounter % 40 == 0) {
								runOnUiThread(new Runnable() {
									public void run() {
										loadingSwitch.setImageResource(R.drawable.loading_05);
									}
								});
							} else if (loadingCounter % 40 == 10) {
								runOnUiThread(new Runnable() {
									public void run() {
										loadingSwitch.setImageResource(R.drawable.loading_01);
									}
								});
							} else if (loadingCounter % 40 == 20) {
								runOnUiThread(new Runnable() {
									public void run() {
										loadingSwitch.setImageResource(R.drawable.loading_02);
									}
								});
							} else if (loadingCounter % 40 == 30) {
								runOnUiThread(new Runnable() {
									public void run() {
										loadingSwitch.setImageResource(R.drawable.loading_03);
									}
								});
							}
							
							loadingCounter++;
						}
						else {
							break;
						}
						
						try {
							// Any exception during the sleep is ignored, and the loop continues.
							Thread.sleep(20);
						} catch (Exception e) {}
					}
				}
			}.start();	
		}
	}
	
	final void hideLoading() {
		// The method acts only while loading, so calling it when nothing is loading changes
		// nothing.
		if (loading) {
			loadingBg.setVisibility(View.GONE);
			loadingSwitch.setVisibility(View.GONE);
			loading = false;
			loadingCounter = 0;
		}
	}
	
	final void navigateToSelectCompany() {
		// Closes the soft keyboard first when a view has focus, so it does not stay open over the
		// next page.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		
		((ExpressGroup) getParent()).startChildActivity("express_select_company", new Intent(this, ExpressSelectTransportCompanyActivity.class), R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	protected void onTimerTick() {
		Message m = Message.obtain();
		m.what = 38;
		getHandler().sendMessage(m);
	}
	
	/**
	 * Only barcode scan results are handled. A null parse result, or a cancelled scan with no
	 * contents, leaves the waybill field unchanged.
	 */
	@Override
	void onSubResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
        	case IntentIntegrator.REQUEST_CODE: {
        		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
	        	if (scanResult != null && scanResult.getContents() != null) {
	        		fillWaybillNumber(scanResult.getContents());
	        	}
	        	
	        	break;
        	}
        	default: {
        		break;
        	}
        }
	}
	
	public void fillWaybillNumber(String waybillNumber) {
		// Escape the text so it stays inside a single JavaScript string literal
		String escaped = waybillNumber == null ? null : waybillNumber.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		((WebView) webView).loadUrl("javascript:setWaybillNumber('" + escaped + "');");
	}
	
	@Override
	Handler getHandler() {
		return handler;
	}
	
	private Handler handler = new AddWaybillMessageHandler(this);
	
	@Override
	protected void onSwipeRight() {
		super.onSwipeRight();
		navigateToSelectCompany();
	}
	
	@Override
	protected WebView getWebView() {
		return (WebView) webView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// ADJUST_PAN makes the window pan to keep the focused field visible when the keyboard
		// opens, instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.express_add);
		activity = this;
		findViews();
		setupViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				navigateToSelectCompany();
				break;
			}
			
			default: {
				handled = super.onKeyDown(keyCode, event);
			}
		}
		
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The timer comes from onResume; cancelling it stops the ticks while the screen is paused.
		timer.cancel();
		((WebView) webView).loadUrl("javascript:emptyWbnumber();");
		// After the page is told to empty its waybill number, the keyboard is closed the same way
		// as in navigateToSelectCompany.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!timerStarted) {
			timer = new Timer();			
			scheduleRefresh(timer);
		}	
		
		((WebView) webView).loadUrl("javascript:refreshCompanyName();");
		
		if (getApplication() != null) {
			Map refreshFlags = ((HT51Application)getApplication()).getStateMap();
			if (refreshFlags != null) {
				Integer refreshFlag = (Integer)refreshFlags.get(ExpressAddWaybillActivity.class + "refresh");
				// Example: with 1 stored, the page reloads once. Any other value only removes the
				// key, and the key is always removed here, so the reload does not repeat on later
				// resumes.
				if (refreshFlag != null) {
					if (refreshFlag.intValue() == 1)
						((WebView) webView).reload();
					
					refreshFlags.remove(ExpressAddWaybillActivity.class + "refresh");
				}
			}
		}
	}
}
