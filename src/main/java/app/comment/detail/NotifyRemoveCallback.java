/*
 * Removes one item from a list once a removal result comes back true, and does nothing when the
 * result is false. For a BaseListAdapter3 it groups the stored position into ranges and deletes
 * those indices from items. It then sends range-removed notifications and a full refresh. Any
 * other adapter only gets a move notification from the position to itself.
 */
package app.comment.detail;

import androidx.recyclerview.widget.RecyclerView;

import app.buffer.CollectionUtils2;
import app.callback4.ResultCallback;
import app.paging2.BaseListAdapter3;
import app.paging2.Pair2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class NotifyRemoveCallback
implements ResultCallback {
    public final RecyclerView.Adapter adapter;
    public final int position;

    public NotifyRemoveCallback(RecyclerView.Adapter adapter, int n2) {
        this.adapter = adapter;
        this.position = n2;
    }

    @Override
    public final void onResult(Object object) {
        RecyclerView.Adapter adapter = this.adapter;
        int position = this.position;
        // Unboxing a null result throws NullPointerException.
        Boolean removed = (Boolean) object;
        if (removed) {
            if (adapter instanceof BaseListAdapter3) {
                BaseListAdapter3 listAdapter = (BaseListAdapter3) adapter;
                // A one-element array, so the grouping below always yields at most one range; for
                // position 3 that is (3, 1).
                int[] positions = {position};
                Objects.requireNonNull(listAdapter);
                Arrays.sort(positions);
                // groups neighbouring positions into (start, count) ranges, walking from the last one
                ArrayList ranges = new ArrayList<>();
                int previous = -1;
                for (int i = positions.length - 1; i > -1; i--) {
                    int current = positions[i];
                    // A position outside 0 to itemCount - 1 is skipped, so a stale position leaves
                    // ranges empty and only the full refresh below runs.
                    if (current > -1 && current < listAdapter.getItemCount()) {
                        // Walking downward, a position one below the previous one widens the last
                        // range: for {4, 5} the walk gives (5, 1) and then (4, 2).
                        if (previous == current + 1) {
                            ((Pair2) ranges.get(ranges.size() - 1)).first = current;
                            Pair2 last = (Pair2) ranges.get(ranges.size() - 1);
                            last.second = ((Integer) last.second).intValue() + 1;
                        } else {
                            ranges.add(new Pair2(Integer.valueOf(current), Integer.valueOf(1)));
                            previous = current;
                        }
                    }
                }
                if (CollectionUtils2.isNotEmpty(ranges)) {
                    for (Pair2 range : (ArrayList<Pair2>) ranges) {
                        for (int i = 0; i < ((Integer) range.second).intValue(); i++) {
                            // Items are removed from items before the notifications, because
                            // RecyclerView expects the data to already reflect the change.
                            listAdapter.items.remove(((Integer) range.first).intValue() + i);
                        }
                    }
                    for (Pair2 range : (ArrayList<Pair2>) ranges) {
                        listAdapter.notifyItemRangeRemoved((Integer) range.first, (Integer) range.second);
                    }
                }
                // Runs after the range notifications, and also when no range was found.
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemMoved(position, position);
            }
        }
    }
}
