package com.melvonex.quicknotes.helper;

/**
 * A row that is told when it is picked up for a drag and when it is let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
