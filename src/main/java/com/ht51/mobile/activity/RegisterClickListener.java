package com.ht51.mobile.activity;

import android.view.View;

class RegisterClickListener
    implements android.view.View.OnClickListener
{

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registeractivity)
    {
        super();
        activity = registeractivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.goBack();
    }
}
