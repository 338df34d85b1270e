package com.ht51.mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ht51.mobile.R;
import com.ht51.mobile.activity.JsBridge;

public class PullToRefreshWebView extends PullToRefreshBase {

	private static String logTag = "PullToRefreshWebView";

	/**
	 * Field initializers run only after the superclass constructor returns, so each constructor
	 * registers this listener and the client itself after super().
	 */
	private final OnRefreshListener webViewRefreshListener = new WebViewRefreshListener(this);

	private final WebViewClient webViewClient = new PullWebViewClient(this);

	public PullToRefreshWebView(Context context) {
		super(context);
		setOnRefreshListener(webViewRefreshListener);
		((WebView) contentView).setWebViewClient(webViewClient);
	}

	public PullToRefreshWebView(Context context, int mode) {
		super(context, mode);
		setOnRefreshListener(webViewRefreshListener);
		((WebView) contentView).setWebViewClient(webViewClient);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(webViewRefreshListener);
		((WebView) contentView).setWebViewClient(webViewClient);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createWebView(context, attrs);//创建Webview，并修改一些属性
	}

	public void setLabels(Context context, String pullLabel, String pullSubLabel, String refreshingLabel, String releaseLabel) {
		this.setPullLabel(pullLabel);
		this.setPullSubLabel(pullSubLabel);
		this.setRefreshLabel(refreshingLabel);
		this.setReleaseLabel(releaseLabel);
		((WebView) contentView).setWebViewClient(webViewClient);
	}

	public void loadPage(String url) {
		Log.d(logTag, "load url:" + url);
		if (canPull() || url.startsWith("file:///")) {//先看网络通不通，再载入页面
			((WebView) getRefreshableView()).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//WebSettings.LOAD_DEFAULT 根据cache-control决定是否从网络上取数据。 
			((WebView) getRefreshableView()).loadUrl(url);
		}
	}

	public void refreshPage(boolean useScript) {
		// true calls the page's exeRefresh function through a javascript: URL; false reloads the
		// current page.
		if (useScript) {
			((WebView) getRefreshableView()).loadUrl("javascript:exeRefresh();");
		} else {
			((WebView) getRefreshableView()).reload();
		}
	}

	public void onShareResult(int errCode) {
		// Only code 0 runs the success script and toast; any other code is ignored.
		switch (errCode) {
		case 0:
			this.shareToWeixin();
			break;
		}
	}

	protected WebView createWebView(Context context, AttributeSet attrs) {
		WebView JSBridgeWebView = new WebView(context, attrs);

		JSBridgeWebView.setBackgroundColor(Color.TRANSPARENT);
		JSBridgeWebView.setBackgroundResource(R.drawable.amazon_category_bg);
		JSBridgeWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Cached content is preferred here; loadPage switches to LOAD_DEFAULT before each load.
		JSBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		JSBridgeWebView.getSettings().setJavaScriptEnabled(true);
		JSBridgeWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images stay blocked, and nothing in this class unblocks them.
		JSBridgeWebView.getSettings().setBlockNetworkImage(true);

		JSBridgeWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		JSBridgeWebView.setWebViewClient(webViewClient);
		JSBridgeWebView.addJavascriptInterface(new JsBridge(context), "jsobject");

		return JSBridgeWebView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return ((WebView) getRefreshableView()).getScrollY() == 0;
	}

	/**
	 * Example: content height 1000, scale 1.5 and view height 800 give 700, so a pull from the end
	 * is allowed once scrollY reaches 700.
	 */
	@Override
	protected boolean isReadyForPullEnd() {
		// the content height is in CSS pixels and the scroll in screen pixels
		return ((WebView) getRefreshableView()).getScrollY() >= (((WebView) contentView).getContentHeight() * ((WebView) contentView).getScale() - ((WebView) contentView).getHeight());
	}

	public void updateHeaderScroll() {
		resetHeader();
	}

	/**
	 * Returns true at the first network whose state is CONNECTED. If the service or the list is
	 * missing, or no network is connected, it shows the network error toast on the application
	 * context and returns false.
	 */
	public boolean canPull() {
		boolean canPull = false;
		Context context = this.getContext();
		ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMan != null) {
			NetworkInfo[] infos = connMan.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						canPull = true;
						return canPull;
					}
				}
			}
		}
		Context app = context.getApplicationContext();
		Toast.makeText(app, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		return canPull;
	}

	public void shareToWeixin() {
		// Both values are escaped before they go inside single quotes in the script; a null value
		// becomes the text null.
		String categoryName = escapeJsString(JsBridge.getmLastSharedCategoryName());
		String productId = escapeJsString(JsBridge.getmLastSharedProductId());
		String script = "javascript:sendWeixinSuccess('" + categoryName + "','" + productId + "');"; 
		((WebView) getRefreshableView()).loadUrl(script);	
		Toast.makeText(getContext(), getContext().getString(R.string.weixin_share_success), Toast.LENGTH_SHORT).show();		
	}

	// 转义后可安全放入单引号包围的JS字符串
	private static String escapeJsString(String value) {
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again; for example, it's becomes it\'s.
		if (value == null) {
			return "null";
		}
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Loading about:blank replaces the current page with an empty one.
	 */
	public void clearPage() {
		((WebView) getRefreshableView()).loadUrl("about:blank");
	}
	
	public void stopPageLoading() {
		((WebView) getRefreshableView()).stopLoading();
	}

}
