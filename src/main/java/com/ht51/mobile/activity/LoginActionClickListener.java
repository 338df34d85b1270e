package com.ht51.mobile.activity;

import android.view.View;

class LoginActionClickListener implements View.OnClickListener 
{
    final LoginActivity outer;
    
    LoginActionClickListener(LoginActivity activity)
    {
        super();
        outer = activity;
    }

    @Override
    public void onClick(View view)
    {
        outer.goBack();
    }
}
