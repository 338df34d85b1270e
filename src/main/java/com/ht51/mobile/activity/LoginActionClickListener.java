/*
 * Forwards a tap on the login screen's action button to the activity's goBack method.
 */
package com.ht51.mobile.activity;

import android.view.View;

class LoginActionClickListener implements View.OnClickListener 
{
    final LoginActivity activity;
    
    LoginActionClickListener(LoginActivity activity)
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
