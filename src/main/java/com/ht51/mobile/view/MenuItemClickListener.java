/*
 * Item click handler for showMenuDialog: it passes the selected index to the SelectionListener,
 * dismisses the dialog and requests focus for the list.
 */
package com.ht51.mobile.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final String title;
	final SelectionListener callback;
	final Dialog dialog;
	final ListView listView;

	MenuItemClickListener(String title, SelectionListener callback, Dialog dialog, ListView listView) {
		this.title = title;
		this.callback = callback;
		this.dialog = dialog;
		this.listView = listView;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// With a non-empty title the header occupies row 0, so row 1 reports 0. For example, rows
		// [T, A, B, Cancel] report A as 0 and Cancel as 2. Row 0, and every row when there is no
		// title, reports its raw position.
		if (title != null && !title.equals("") && position - 1 >= 0) {
			callback.select(position - 1);
			dialog.dismiss();
			listView.requestFocus();
		} else {
			callback.select(position);
			dialog.dismiss();
			listView.requestFocus();
		}

	}
}
