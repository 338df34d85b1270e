package com.ht51.mobile.view;

/**
 * Receives the finger direction reported by PullToRefreshBase while it tracks moves.
 */
public interface OnMoveListener {

	/**
	 * Called while the finger moves; the argument tells whether it moves down
	 */
	public void onMoveChanged(boolean pullDown);
}
