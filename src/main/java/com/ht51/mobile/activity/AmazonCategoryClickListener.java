/*
 * Click handler shared by two screens. When built with the list activity, it pushes the category
 * activity into the parent group with a slide-left animation. When built with the category
 * activity, it calls goBack instead. Exactly one of the two fields is non-null, depending on which
 * constructor ran.
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.ht51.mobile.R;

/**
 * 亚马逊分类浏览按钮响应
 * On the list page (activity set) it opens the category page; on the category page
 * (categroyActivity set) it goes back.
 */
class AmazonCategoryClickListener implements View.OnClickListener {
    final AmazonActivity activity;
    final AmazonCategroyActivity categroyActivity;
    AmazonCategoryClickListener( AmazonActivity instance ) {
		activity = instance;
		categroyActivity = null;
    }

    AmazonCategoryClickListener( AmazonCategroyActivity instance ) {
		activity = null;
		categroyActivity = instance;
    }

    @Override
    public void onClick( View view ) {
        // The category-page case is tested first because activity is null there, and calling
        // activity.getParent() would throw.
        if (categroyActivity != null) {
            categroyActivity.goBack();
            return;
        }
        BaseGroupActivity parent = (BaseGroupActivity) activity.getParent();
        Intent intent = new Intent( activity, AmazonCategroyActivity.class );
        intent.putExtra( "amazon_activity", 10 );
        parent.startChildActivity("amazon_categroy", intent, R.anim.push_left_in, R.anim.push_left_out);
    }
}
