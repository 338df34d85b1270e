/*
 * Click listener that leaves the way bill screen by calling the activity's goHome method and never
 * reads the clicked view.
 */
package com.ht51.mobile.activity;

import android.view.View;

class MyHomeWayBillClickListener
    implements android.view.View.OnClickListener
{

    final MyHomeWayBillInfoActivity activity;

    MyHomeWayBillClickListener(MyHomeWayBillInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.goHome();
    }
}
