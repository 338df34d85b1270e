package com.ht51.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.ht51.mobile.R;

/**
 * 亚马逊分类浏览按钮响应
 *
 */
class AmazonCategoryClickListener implements View.OnClickListener {
    final AmazonActivity activity;
    AmazonCategoryClickListener( AmazonActivity instance ) {
		activity = instance;
    }

    @Override
    public void onClick( View view ) {
        BaseGroupActivity parent = (BaseGroupActivity) activity.getParent();
        Intent intent = new Intent( activity, AmazonCategroyActivity.class );
        intent.putExtra( "amazon_activity", 10 );
        parent.startChildActivity("amazon_categroy", intent, R.anim.push_left_in, R.anim.push_left_out);
    }
}
