package com.ht51.mobile.view;

/**
 * Interface definition for a callback to be invoked when an item is selected by
 * a user.
 */
public interface SelectionListener {
    /**
     * Callback method to be invoked when an item is selected
     * 
     * @param position
     *            position of the selected item.
     */
    void select(int position);
}
