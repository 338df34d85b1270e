package com.ht51.mobile.view;

/**
 * Only a user release past the threshold calls this; setRefreshing does not.
 */
public interface OnRefreshListener {

    /**
     * onRefresh will be called for both a Pull from start, and Pull from end
     */
    public void onRefresh();
}
