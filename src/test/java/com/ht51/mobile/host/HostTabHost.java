/*
 * Extends Robolectric's TabHost shadow so that selecting a tab starts its intent in the owning
 * TabActivity's LocalActivityManager and puts the resulting window into tabcontent, hiding the
 * others; selecting by tag goes through the same path.
 */
package com.ht51.mobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in, not part of the app: Robolectric's TabHost records tabs but never starts a
 * tab's Intent. This one also starts it through the owning TabActivity's LocalActivityManager,
 * as the framework's TabHost does, and shows the tab's window in the layout's tabcontent (the
 * other tabs' windows hidden). A TabHost without specs (the layout's own) passes through.
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowTabHost {
	@RealObject
	private TabHost realHost;
	/**
	 * Index of the tab last started; selecting it again starts nothing, though super still records
	 * it.
	 */
	private int started = -1;
	private final Map<String, View> windows = new HashMap<String, View>();

	@Implementation
	@Override
	protected void setCurrentTab(int index) {
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(this, "tabSpecs");
		if (index >= 0 && index < specs.size() && index != started) {
			started = index;
			TabHost.TabSpec spec = specs.get(index);
			// Requires that the host's context is a TabActivity; any other context fails this
			// cast.
			TabActivity activity = (TabActivity) realHost.getContext();
			View tab = activity.getLocalActivityManager()
					.startActivity(spec.getTag(), shadowOf(spec).getContentAsIntent()).getDecorView();
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.tabcontent);
			// put returns the window kept earlier for this tag, which is removed before the new
			// one is added, so a tab never has two windows in tabcontent.
			content.removeView(windows.put(spec.getTag(), tab));
			// Every window is hidden first, then only the new one is shown and added to fill the
			// container.
			for (int i = 0; i < content.getChildCount(); i++) {
				content.getChildAt(i).setVisibility(View.GONE);
			}
			tab.setVisibility(View.VISIBLE);
			content.addView(tab, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		super.setCurrentTab(index);
	}

	/** As the framework's: the tab of that tag is set through setCurrentTab (Robolectric's only records it). */
	@Implementation
	@Override
	protected void setCurrentTabByTag(String tag) {
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(this, "tabSpecs");
		// A tag that matches no spec changes nothing, not even the recorded tab.
		for (int i = 0; i < specs.size(); i++) {
			if (specs.get(i).getTag().equals(tag)) {
				setCurrentTab(i);
				return;
			}
		}
	}
}
