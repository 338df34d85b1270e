/*
 * Replaces Robolectric's WebView shadow so that tests can read the whole load history and real
 * layout bounds. Every loadUrl is recorded in the list and then passed on to the base shadow's own
 * bookkeeping.
 */
package com.ht51.mobile.host;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Host stand-in, not part of the app: Robolectric's WebView keeps only the last URL asked for;
 * this one keeps every one in order, since a page often loads a URL and then calls a script.
 * Robolectric's WebView also never takes its laid-out frame (its engine would set it): this one does.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
	/**
	 * Only ever appended to and never cleared, so tests compare sizes taken before and after an
	 * action.
	 */
	public final List<String> loaded = new ArrayList<String>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		loaded.add(url);
		// Recording first and then delegating keeps the base shadow's last-URL tracking working as
		// before.
		super.loadUrl(url);
	}

	@RealObject
	private WebView realWebView;

	/** The view takes the frame its parent lays out, as the browser engine lets it do. */
	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		// super_setFrame runs View's own setFrame, which stores the bounds and returns whether
		// they changed.
		return realWebView.new PrivateAccess().super_setFrame(left, top, right, bottom);
	}
}
