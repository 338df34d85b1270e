package com.ht51.mobile.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ht51.mobile.R;

/**
 * 运单删除按钮句柄
 *
 */
class ExpressWayBillRadio3Listener implements View.OnClickListener {
    final ExpressWayBillInfoActivity activity;

    ExpressWayBillRadio3Listener(ExpressWayBillInfoActivity activity) {
        this.activity = activity;
    }

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.getParent());
		builder.setMessage(activity.getString( R.string.delete_confirm) );
		builder.setTitle(activity.getString( R.string.delete_title) );
		builder.setPositiveButton(activity.getString(R.string.delete_no), new ExpressWayBillRadio3PositiveListener(this));
		builder.setNegativeButton(activity.getString(R.string.delete_yes), new ExpressWayBillRadio3NegativeListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
