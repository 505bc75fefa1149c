package com.melvonex.quicknotes.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts a drag of the given row, for example when its handle is touched.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
