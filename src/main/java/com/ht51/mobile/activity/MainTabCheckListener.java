/*
 * Links the bottom RadioGroup to the static HT51MainActivity.tabHost by mapping each radio id to a
 * tab whose tag is the text of a string resource. Tabs must be added under those same strings,
 * because setCurrentTabByTag matches on the tag.
 */
package com.ht51.mobile.activity;

import android.widget.RadioGroup;

import com.ht51.mobile.R;

/**
 * Switches the main tab when a bottom radio button is checked.
 */
class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final HT51MainActivity activity;

    MainTabCheckListener(HT51MainActivity instance) {
        activity = instance;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // An id not listed here, including the -1 that RadioGroup reports when cleared, leaves the
        // current tab unchanged.
        switch (id) {
            case R.id.main_tab_express: {
                HT51MainActivity.tabHost.setCurrentTabByTag(activity.getString(R.string.button_express));
                break;
            }
            case R.id.main_tab_bbs: {
                HT51MainActivity.tabHost.setCurrentTabByTag(activity.getString(R.string.button_bbs));
                break;
            }
            case R.id.main_tab_coupon: {
                HT51MainActivity.tabHost.setCurrentTabByTag(activity.getString(R.string.button_coupon));
                break;
            }
            case R.id.main_tab_amazon: {
                HT51MainActivity.tabHost.setCurrentTabByTag(activity.getString(R.string.button_amazon));
                break;
            }
            // The home button selects the tab tagged with button_account, not a "myhome" string.
            case R.id.main_tab_myhome: {
                HT51MainActivity.tabHost.setCurrentTabByTag(activity.getString(R.string.button_account));
                break;
            }
            case R.id.main_tab_clear: {
                HT51MainActivity.tabHost.setCurrentTabByTag(activity.getString(R.string.button_clear));
                break;
            }
        }
    }
}
