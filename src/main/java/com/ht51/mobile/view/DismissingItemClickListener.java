/*
 * Handles a tap in a list shown inside a dialog: it reports the chosen index to a
 * SelectionListener, closes the dialog and returns focus to the list.
 */
package com.ht51.mobile.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class DismissingItemClickListener implements AdapterView.OnItemClickListener {
    final SelectionListener listener;
    final Dialog dialog;
    final ListView listView;
    final String prefix;

    DismissingItemClickListener(String prefix, SelectionListener listener, Dialog dialog, ListView listView) {
        super();
        this.prefix = prefix;
        this.listener = listener;
        this.dialog = dialog;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // With a prefix row the positions are shifted by one
        if (prefix != null && !prefix.equals("") && position - 1 >= 0) {
            // When a non-empty prefix row sits at position 0, a tap at position 3 reports 2. A tap
            // on position 0 itself falls through to the branch below and reports 0.
            listener.select(position - 1);
            dialog.dismiss();
            listView.requestFocus();
        } else {
            listener.select(position);
            dialog.dismiss();
            listView.requestFocus();
        }
    }
}
