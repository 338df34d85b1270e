/*
 * Replaces LocalActivityManager's start, lookup, lifecycle dispatch and destroy with Robolectric
 * activity controllers kept in Record objects. startActivity decides per id whether to redeliver
 * the intent, simply resume the existing child, or destroy and rebuild it. Every path ends with
 * one current record. The resume and pause helpers keep each record's resumed flag in step with
 * its controller, so no lifecycle call is sent twice. The records live in the real manager's own
 * fields, so getActivity, destroyActivity and the dispatch methods all read one set of children.
 */
package com.ht51.mobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.Window;

import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in, not part of the app: the framework's LocalActivityManager cannot launch an
 * embedded activity under Robolectric on SDK 35. This one builds each child with Robolectric,
 * sets its parent and keeps it by id in the manager's own record map and list, with the
 * framework's rules: one child is resumed at a time; the same activity is reused (and gets the new
 * intent through onNewIntent) when its launch mode is not standard or the intent asks for
 * FLAG_ACTIVITY_SINGLE_TOP, and so is the same intent without FLAG_ACTIVITY_CLEAR_TOP; any other
 * start destroys and relaunches it.
 */
@Implements(LocalActivityManager.class)
public class HostLocalActivityManager {
	@RealObject
	private LocalActivityManager realManager;
	/**
	 * The child last started; null before any start and after that child is destroyed.
	 */
	private Record current;

	private static class Record {
		final String id;
		Intent intent;
		final ActivityController<? extends Activity> controller;
		boolean resumed;

		Record(String id, Intent intent, ActivityController<? extends Activity> controller) {
			this.id = id;
			this.intent = intent;
			this.controller = controller;
		}
	}

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		// Only a different child is paused here; a child with the same id is paused or destroyed
		// below, as its path needs.
		if (current != null && !current.id.equals(id))
			pause(current);
		Record record = records().get(id);
		if (record != null) {
			// For a reused child of non-standard launch mode, or an intent with SINGLE_TOP, the
			// calls come in this order: onPause, onNewIntent with the new intent, then onResume.
			boolean sameActivity = record.intent.getComponent().equals(intent.getComponent());
			if (sameActivity && (launchMode(intent) != ActivityInfo.LAUNCH_MULTIPLE
					|| (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
				current = record;
				record.intent = intent;
				pause(record);
				record.controller.newIntent(intent);
				resume(record);
				return record.controller.get().getWindow();
			}
			// A standard-mode child whose intent is equal by filterEquals, which ignores extras,
			// is just resumed. It keeps its old intent and gets no onNewIntent, so an intent that
			// differs only in extras shows the old page.
			if (record.intent.filterEquals(intent) && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
				current = record;
				resume(record);
				return record.controller.get().getWindow();
			}
			// Any other case, including CLEAR_TOP, discards the old child, which also removes it
			// from the map and list before a new one is built under the same id.
			destroy(record);
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		// The parent is the activity that owns the manager, read from its mParent field, so the
		// child's getParent() returns it.
		shadowOf(controller.get()).setParent((Activity) ReflectionHelpers.getField(realManager, "mParent"));
		// Only create, start and postCreate run here; resume comes through resume() so the resumed
		// flag is set along with it.
		controller.create().start().postCreate(null);
		record = new Record(id, intent, controller);
		records().put(id, record);
		array().add(record);
		current = record;
		resume(record);
		return controller.get().getWindow();
	}

	private Map<String, Record> records() {
		// The framework's own map and list are reused to hold Record objects; their element types
		// are erased at run time, so these casts are not checked.
		return ReflectionHelpers.getField(realManager, "mActivities");
	}

	private List<Record> array() {
		return ReflectionHelpers.getField(realManager, "mActivityArray");
	}

	private int launchMode(Intent intent) {
		try {
			return RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(intent.getComponent(), 0).launchMode;
		} catch (PackageManager.NameNotFoundException e) {
			// An activity the package manager does not know counts as standard launch mode.
			return ActivityInfo.LAUNCH_MULTIPLE;
		}
	}

	@Implementation
	protected Activity getActivity(String id) {
		Record record = records().get(id);
		return record == null ? null : record.controller.get();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : current.controller.get();
	}

	@Implementation
	protected String getCurrentId() {
		return current == null ? null : current.id;
	}

	@Implementation
	protected Window destroyActivity(String id, boolean finish) {
		Record record = records().get(id);
		if (record == null)
			return null;
		destroy(record);
		// The finish flag is ignored. The destroyed child's window is returned, or null for an
		// unknown id.
		return record.controller.get().getWindow();
	}

	@Implementation
	protected void dispatchResume() {
		if (current != null)
			resume(current);
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		if (current != null)
			pause(current);
	}

	@Implementation
	protected void dispatchStop() {
		for (Record record : array()) {
			// Stop only pauses each child; the controllers are not stopped until destroy.
			pause(record);
		}
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		// Iterates over a copy, because destroy removes each record from this list.
		for (Record record : array().toArray(new Record[0])) {
			destroy(record);
		}
	}

	private void resume(Record record) {
		if (!record.resumed) {
			record.resumed = true;
			record.controller.resume();
		}
	}

	private void pause(Record record) {
		if (record.resumed) {
			record.resumed = false;
			record.controller.pause();
		}
	}

	private void destroy(Record record) {
		// Pausing first makes a resumed child go through pause, stop and destroy in order.
		pause(record);
		record.controller.stop().destroy();
		records().remove(record.id);
		array().remove(record);
		if (current == record)
			current = null;
	}
}
