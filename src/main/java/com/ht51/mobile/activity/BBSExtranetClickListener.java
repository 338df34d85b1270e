/*
 * Click listener that leaves the extranet screen by calling the activity's returnToBbs method and
 * ignores the clicked view.
 */
package com.ht51.mobile.activity;

import android.view.View;

class BBSExtranetClickListener
    implements android.view.View.OnClickListener
{

    final BBSExtranetActivity activity;

    BBSExtranetClickListener(BBSExtranetActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.returnToBbs();
    }
}
