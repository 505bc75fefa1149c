/*
 * Hosts the list in a RecyclerView built in code and wires drag-to-reorder. onViewCreated builds
 * the adapter, gives it a linear layout, and attaches an ItemTouchHelper whose callback wraps the
 * adapter. The fragment also serves as the adapter's drag listener, so touching a handle starts a
 * drag through that helper.
 */
package com.melvonex.quicknotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvonex.quicknotes.helper.OnStartDragListener;
import com.melvonex.quicknotes.helper.SimpleItemTouchHelperCallback;

public class RecyclerListFragment extends Fragment implements OnStartDragListener {

    private ItemTouchHelper mItemTouchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated. The returned RecyclerView is the view later handed to
        // onViewCreated, which the cast there relies on.
        return new RecyclerView(container.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Create adapter backed by the stored list
        RecyclerListAdapter adapter = new RecyclerListAdapter(getActivity(), this);
        final RecyclerView recyclerView = (RecyclerView) view;
        // Attach the adapter to the recyclerview to populate items
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Set layout manager to position the items
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The callback forwards drag results to the adapter's onItemMove, which updates the
        // database.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called from the adapter's handle touch. mItemTouchHelper is set in onViewCreated, before
        // any card exists to touch.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
