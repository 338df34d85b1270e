/*
 * Builds the app once under Robolectric and prints what its opening tab shows. It walks from the
 * main activity to the tab's ActivityGroup, then to the page inside that group, and reads the
 * HostWebView shadow attached to the page's web view.
 */
package com.ht51.mobile.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.webkit.WebView;

import com.ht51.mobile.R;
import com.ht51.mobile.activity.HT51MainActivity;
import com.ht51.mobile.view.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/**
 * The README's start command (left out of the test run): launches HT51MainActivity under
 * Robolectric and prints the current tab, its page and the URLs that the page's web view asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		// setup() runs the lifecycle through resume, so the tabs and their pages exist before they
		// are looked up.
		HT51MainActivity main = Robolectric.buildActivity(HT51MainActivity.class).setup().get();
		ActivityGroup group = (ActivityGroup) main.getLocalActivityManager().getCurrentActivity();
		Activity page = group.getLocalActivityManager().getCurrentActivity();
		WebView web = (WebView) ((PullToRefreshWebView) page.findViewById(R.id.express_webview)).getRefreshableView();
		System.out.println("tab: " + main.getLocalActivityManager().getCurrentId());
		System.out.println("page: " + page.getClass().getSimpleName());
		System.out.println("urls asked for: " + ((HostWebView) Shadow.extract(web)).loaded);
	}
}
