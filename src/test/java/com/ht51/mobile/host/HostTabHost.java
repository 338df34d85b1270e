package com.ht51.mobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TabHost;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in, not part of the app: Robolectric's TabHost records tabs but never starts a
 * tab's Intent. This one also starts it through the owning TabActivity's LocalActivityManager
 * and shows its window in the layout's tab content, as the framework's TabHost does. A TabHost without specs (the layout's own) passes through.
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowTabHost {
	@RealObject
	private TabHost realHost;
	private int started = -1;

	@Implementation
	@Override
	protected void setCurrentTab(int index) {
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(this, "tabSpecs");
		if (index >= 0 && index < specs.size() && index != started) {
			started = index;
			TabHost.TabSpec spec = specs.get(index);
			TabActivity activity = (TabActivity) realHost.getContext();
			Window window = activity.getLocalActivityManager()
					.startActivity(spec.getTag(), shadowOf(spec).getContentAsIntent());
			// and shows the tab's window in the layout's tab content, as the framework's TabHost does
			FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.tabcontent);
			content.removeAllViews();
			content.addView(window.getDecorView());
		}
		super.setCurrentTab(index);
	}

	/** As the framework's TabHost: the tab of that tag becomes current through setCurrentTab. */
	@Implementation
	@Override
	protected void setCurrentTabByTag(String tag) {
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(this, "tabSpecs");
		for (int i = 0; i < specs.size(); i++) {
			if (specs.get(i).getTag().equals(tag))
				setCurrentTab(i);
		}
	}
}
