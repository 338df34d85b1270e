/*
 * Process-wide state for the app's screens, kept in plain fields and a HashMap, so values outlive
 * any single activity but are lost when the process ends.
 */
package com.ht51.mobile;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the screens share: the state map of one-shot flags such as
 * String.valueOf(SomeActivity.class) + "refresh", the signed-in state (1 signed in, 2 signed out)
 * and the main activity.
 */
public class HT51Application extends Application {
	private Map<String, Object> stateMap = new HashMap<String, Object>();
	/**
	 * Holds 0 until setLoginState is first called, which is neither of the two documented values.
	 */
	private int loginState;
	private Activity mainActivity;

	public Map<String, Object> getStateMap() {
		return stateMap;
	}

	public int getLoginState() {
		return loginState;
	}

	public void setLoginState(int state) {
		loginState = state;
	}

	public void setMainActivity(Activity activity) {
		mainActivity = activity;
	}
}
