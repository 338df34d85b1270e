/*
 * Click listener that leaves the registration screen by calling the activity's goBack method,
 * ignoring the clicked view.
 */
package com.ht51.mobile.activity;

import android.view.View;

class RegisterClickListener
    implements android.view.View.OnClickListener
{

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.goBack();
    }
}
