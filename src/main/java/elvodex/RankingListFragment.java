/*
 * Shows a ranking in an EndlessRecyclerView whose adapter is the RankingPageAdapter held in the
 * adapter field. updateData rebuilds the display from a RankingResponse. It clears the list
 * adapter, shows or hides a single empty row, numbers the entries from 1, passes the entries after
 * the first three to the list adapter, and gives the whole response to the top-three adapter.
 */
package elvodex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import java.util.ArrayList;

import app.comment.BaseFragment;

import app.ranking.model.RankingResponse;
import app.ranking5.RankingEmptyAdapter;
import app.ranking5.RankingPageAdapter;
import app.ranking5.RankingTopThreeAdapter;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class RankingListFragment extends BaseFragment {

    /**
     * Must be assigned before onCreateView and before updateData, because both use it without a
     * null check.
     */
    public RankingPageAdapter adapter;
    public EndlessRecyclerView recyclerView;

    public void updateData(final RankingResponse rankingResponse) {
        RankingPageAdapter adapter = this.adapter;
        adapter.listAdapter.clear();
        if (rankingResponse != null && rankingResponse.data != null) {
            // Ranks are written onto the entry objects themselves; the copy is only a separate
            // list of the same entries.
            ArrayList<RankingResponse.RankingEntry> list = new ArrayList<>(rankingResponse.data);
            RankingEmptyAdapter emptyAdapter = adapter.emptyAdapter;
            boolean isEmpty = list.size() == 0;
            // The empty row is shown only while there is no data
            if (emptyAdapter.hasData != isEmpty) {
                // The flag is set to isEmpty, so it is true exactly while the empty row is shown.
                // An insert or remove is announced only when the flag actually changes.
                emptyAdapter.hasData = isEmpty;
                if (isEmpty) {
                    emptyAdapter.notifyItemInserted(0);
                } else {
                    emptyAdapter.notifyItemRemoved(0);
                }
            }
            // Ranks start at 1: five entries get 1, 2, 3, 4, 5.
            int index = 1;
            for (RankingResponse.RankingEntry item : list) {
                item.index = index;
                index++;
            }
            // With four or more items, the list starts after the first three
            if (list.size() >= 4) {
                // With five entries, only those ranked 4 and 5 reach the list adapter. With three
                // or fewer, all of them are added, for example all three.
                adapter.listAdapter.addItems(list.subList(3, list.size()));
            } else {
                adapter.listAdapter.addItems(list);
            }
        } else {
            // A null response, or null data, shows the empty row unless it is already showing.
            RankingEmptyAdapter emptyAdapter = adapter.emptyAdapter;
            if (!emptyAdapter.hasData) {
                emptyAdapter.hasData = true;
                emptyAdapter.notifyItemInserted(0);
            }
        }
        RankingTopThreeAdapter topThreeAdapter = adapter.topThreeAdapter;
        // The top-three adapter always receives the response, even when it is null, and its first
        // row is redrawn.
        topThreeAdapter.ranking = rankingResponse;
        topThreeAdapter.notifyItemChanged(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.w3, container, false);

        recyclerView = contentView.findViewById(R.id.bsf);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        return contentView;
    }

}
