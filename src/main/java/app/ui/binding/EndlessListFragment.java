/*
 * Shows an adapter in an endless-scrolling vertical list. The factory stores the adapter, and view
 * creation inflates the layout and sets a linear layout manager. When an adapter exists, view
 * creation attaches it together with a load-more listener built on that same adapter.
 */
package app.ui.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import app.adapter.EndlessListAdapter;
import app.adapter.LoadMoreListener;
import app.comment.BaseFragment;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class EndlessListFragment extends BaseFragment {
    public EndlessListAdapter dataSource;
    public EndlessRecyclerView recyclerView;

    /**
     * Stores the adapter directly on the new fragment; onCreateView reads it from that field.
     */
    public static EndlessListFragment newInstance(EndlessListAdapter dataSource) {
        EndlessListFragment fragment = new EndlessListFragment();
        fragment.dataSource = dataSource;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.x1, container, false);
        recyclerView = (EndlessRecyclerView) view.findViewById(R.id.bsf);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without an adapter the list is left empty and no load-more listener is attached.
        if (dataSource != null) {
            recyclerView.setEndlessLoader(new LoadMoreListener(dataSource));
            recyclerView.setAdapter(dataSource);
        }
        return view;
    }
}
