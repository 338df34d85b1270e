/*
 * Makes InputMethodManager.isActive() return a static flag, so a test chooses whether the keyboard
 * counts as up.
 */
package com.ht51.mobile.host;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Host stand-in, not part of the app: Robolectric's input method is never active. A test sets
 * active to play a device whose keyboard is up, and sets it back.
 */
@Implements(InputMethodManager.class)
public class HostInputMethodManager extends ShadowInputMethodManager {
	/**
	 * Static, so it holds for every instance and across tests until set back.
	 */
	public static boolean active;

	@Implementation
	@Override
	protected boolean isActive() {
		return active;
	}
}
