/*
 * Row tag for DialogMenuAdapter, holding the text view and the row type it was inflated for.
 */
package com.ht51.mobile.view;

import android.widget.TextView;

class MenuItemHolder {
	TextView textView;
	int type;
}
