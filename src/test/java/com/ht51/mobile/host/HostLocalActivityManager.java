package com.ht51.mobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in, not part of the app: the framework's LocalActivityManager cannot launch an
 * embedded activity under Robolectric on SDK 35. This one builds each child with Robolectric,
 * sets its parent and keeps it by id, with the framework's rules: one child is resumed at a time,
 * the same intent without FLAG_ACTIVITY_CLEAR_TOP reuses the child, any other start destroys and
 * relaunches it.
 */
@Implements(LocalActivityManager.class)
public class HostLocalActivityManager {
	@RealObject
	private LocalActivityManager realManager;
	private final Map<String, Record> records = new LinkedHashMap<String, Record>();
	private Record current;

	private static class Record {
		final String id;
		final Intent intent;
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
		if (current != null && !current.id.equals(id))
			pause(current);
		Record record = records.get(id);
		if (record != null) {
			if (record.intent.filterEquals(intent) && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
				current = record;
				resume(record);
				return record.controller.get().getWindow();
			}
			destroy(record);
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		shadowOf(controller.get()).setParent((Activity) ReflectionHelpers.getField(realManager, "mParent"));
		controller.create().start().postCreate(null);
		record = new Record(id, intent, controller);
		records.put(id, record);
		current = record;
		resume(record);
		return controller.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		Record record = records.get(id);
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
		Record record = records.get(id);
		if (record == null)
			return null;
		destroy(record);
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
		for (Record record : records.values()) {
			pause(record);
		}
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		for (Record record : records.values().toArray(new Record[0])) {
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
		pause(record);
		record.controller.stop().destroy();
		records.remove(record.id);
		if (current == record)
			current = null;
	}
}
