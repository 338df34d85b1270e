/*
 * Click listener that closes the extranet info screen by calling the activity's close method and
 * ignores the clicked view.
 */
package com.ht51.mobile.activity;

import android.view.View;

class AmazonExtranetCloseListener
    implements android.view.View.OnClickListener
{

    final AmazonExtranetInfoActivity activity;

    AmazonExtranetCloseListener(AmazonExtranetInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.close();
    }
}
