package com.ht51.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ht51.mobile.R;
import com.ht51.mobile.view.PullToRefreshWebView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void startShowsExpressTabAndHidesSplash() throws Exception {
		HT51MainActivity main = Robolectric.buildActivity(HT51MainActivity.class).setup().get();

		assertEquals(main.getString(R.string.button_express), main.getLocalActivityManager().getCurrentId());
		ExpressGroup group = (ExpressGroup) main.getLocalActivityManager().getCurrentActivity();
		ExpressActivity page = (ExpressActivity) group.getLocalActivityManager().getCurrentActivity();
		assertNotNull(page);
		assertTrue(page.getParent().getParent() == main);
		assertNotNull(HT51MainActivity.wxApi);
		assertEquals(View.VISIBLE, main.findViewById(R.id.loading).getVisibility());

		Thread.sleep(3200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.loading_switch).getVisibility());
	}
}
