package com.melvonex.quicknotes.helper;

/**
 * Receives the moves and dismissals that SimpleItemTouchHelperCallback reports.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
