/*
 * Tab change listener that only logs the new tab's tag under HT51MainActivity.tag and changes no
 * state.
 */
package com.ht51.mobile.activity;

import android.util.Log;
import android.widget.TabHost;

/**
 * 分页切换侦听
 *
 */
class MainTabChangeListener implements TabHost.OnTabChangeListener {
    final HT51MainActivity activity;
    MainTabChangeListener( HT51MainActivity instance ) {
        activity = instance;
    }
    @Override
    public void onTabChanged(String tag) {
        Log.d(HT51MainActivity.tag, tag);
    }
}
