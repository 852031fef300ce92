/*
 * Presents several child RecyclerView adapters as one list, in entry order. Each child is paired
 * in entries with a ChildObserver that holds the child's start offset in the combined list, its
 * index in entries and its last known item count. The observer adds that offset to each change the
 * child reports and re-notifies it from this adapter. updateOffsets recomputes starts from a given
 * entry onward and recurses into nested composites. getItemViewType records which child reported
 * each view type, and onCreateViewHolder depends on that record.
 */
package app.paging2;

import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.buffer.CollectionUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompositeAdapter<T extends BaseViewHolder> extends RecyclerView.Adapter {
    /**
     * Display order of the children. In each pair, first is the child's observer and second is the
     * child itself; an observer's index must match its position in this list.
     */
    public List<Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter>> entries = new ArrayList();

    /**
     * End of the last entry as left by updateOffsets or setAdapters. insertAdapters uses it as the
     * start when appending, while getItemCount sums live counts instead.
     */
    public int totalCount;

    /**
     * Maps each view type to the child that last reported it; if two children report the same
     * type, the later one replaces the earlier.
     */
    public SparseArray<RecyclerView.Adapter> viewTypeAdapters = new SparseArray<>();

    /**
     * Start of this composite inside an enclosing composite, set by the parent's updateOffsets and
     * 0 at top level. It is subtracted from holder positions in the attach, detach and recycle
     * callbacks.
     */
    public int offset;

    public class ChildObserver extends RecyclerView.AdapterDataObserver {
        public int count;
        public int index;
        public int offset;

        public ChildObserver(int offset2, int index2, int count2) {
            this.offset = offset2;
            this.index = index2;
            this.count = count2;
        }

        /**
         * Returns false only when index falls outside entries, which stops the caller from
         * forwarding. If the entry at index is this observer and the child's count has changed,
         * the new count is stored and offsets are recomputed from this entry on. Later siblings
         * therefore shift before the change is re-notified: with children of 3 and 2 items, the
         * first growing to 5 moves the second's offset from 3 to 5.
         */
        public final boolean refresh() {
            int i = this.index;
            if (i < 0 || i >= CompositeAdapter.this.entries.size()) {
                return false;
            }
            Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> p = CompositeAdapter.this.entries.get(this.index);
            if (p.first == this && this.count != p.second.getItemCount()) {
                this.count = p.second.getItemCount();
                CompositeAdapter.this.updateOffsets(this.index);
            }
            return true;
        }

        public void onChanged() {
            if (refresh()) {
                CompositeAdapter.this.notifyDataSetChanged();
            }
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (refresh()) {
                CompositeAdapter.this.notifyItemRangeChanged(this.offset + positionStart, itemCount);
            }
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (refresh()) {
                CompositeAdapter.this.notifyItemRangeInserted(this.offset + positionStart, itemCount);
            }
        }

        /**
         * Each of the itemCount items is reported as its own move with the same shift; with offset
         * 10, moving two items from 2 to 5 gives moves 12 to 15 and 13 to 16.
         */
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (refresh()) {
                for (int item = 0; item < itemCount; item++) {
                    CompositeAdapter compositeAdapter = CompositeAdapter.this;
                    int i = this.offset;
                    compositeAdapter.notifyItemMoved(i + fromPosition + item, i + toPosition + item);
                }
            }
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (refresh()) {
                CompositeAdapter.this.notifyItemRangeRemoved(this.offset + positionStart, itemCount);
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
        public void onItemRangeChanged(int positionStart, int i, Object payload) {
            if (refresh()) {
                CompositeAdapter.this.notifyItemRangeChanged(this.offset + positionStart, i, payload);
            }
        }
    }

    public void insertAdapter(int index, RecyclerView.Adapter adapter) {
        if (adapter != null) {
            List<RecyclerView.Adapter> adapters = new ArrayList<>();
            adapters.add(adapter);
            insertAdapters(index, adapters);
        }
    }

    public void addAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            insertAdapter(this.entries.size(), adapter);
        }
    }

    /**
     * Index is clamped to 0..entries.size(), so -3 becomes 0. New children start where the entry
     * before them ends, or at totalCount when appended, and are packed one after another. For
     * example, with entries A(3) and B(2), inserting C(4) at 1 gives C offset 3, moves B to index
     * 2 with offset 7, and reports one insertion of 4 items at 3.
     */
    public void insertAdapters(int index, List<RecyclerView.Adapter> adapters) {
        if (CollectionUtils2.isNotEmpty(adapters)) {
            int total = this.entries.size();
            int position = 0;
            int insertIndex = index < 0 ? 0 : index > total ? total : index;
            int offset2 = 0;
            if (insertIndex == total) {
                offset2 = this.totalCount;
            } else if (insertIndex > 0) {
                Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> entry = this.entries.get(insertIndex - 1);
                offset2 = entry.first.offset + entry.second.getItemCount();
            }
            int count = 0;
            for (RecyclerView.Adapter adapter : adapters) {
                CompositeAdapter<T>.ChildObserver observer = new ChildObserver(offset2 + count, insertIndex + position, adapter.getItemCount());
                adapter.registerAdapterDataObserver(observer);
                this.entries.add(insertIndex + position, Pair.create(observer, adapter));
                count += adapter.getItemCount();
                position++;
            }
            // Shifts the entries after the new ones and rebuilds totalCount before the insertion
            // is reported.
            updateOffsets(insertIndex);
            notifyItemRangeInserted(offset2, count);
        }
    }

    public int getItemCount() {
        int count = 0;
        for (Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> child : this.entries) {
            if (child.second != null) {
                count += child.second.getItemCount();
            }
        }
        return count;
    }

    /**
     * Maps the position into the child's local range; a position that no child covers falls back
     * to the base implementation.
     */
    public long getItemId(int position) {
        Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> info = findEntry(position);
        if (info == null || info.second == null) {
            return super.getItemId(position);
        }
        return info.second.getItemId(position - info.first.offset);
    }

    /**
     * Returns -1 for a position outside every child; otherwise the child's type is recorded for
     * onCreateViewHolder.
     */
    public final int getItemViewType(int position) {
        Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> info = findEntry(position);
        if (info == null) {
            return -1;
        }
        int type = info.second.getItemViewType(position - info.first.offset);
        this.viewTypeAdapters.append(type, info.second);
        return type;
    }

    /**
     * Searches from the last entry back for the one whose range offset..offset+count-1 holds the
     * position; an empty child's range is empty, so it never matches. With A at 0 (3 items), empty
     * B at 3 and C at 3 (2 items), position 3 finds C. Out-of-range positions give null, and the
     * lookup combines stored offsets with live counts.
     */
    public Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> findEntry(int position) {
        int index = -1;
        if (position >= 0 && position < getItemCount()) {
            int i = this.entries.size() - 1;
            while (true) {
                if (i < 0) {
                    break;
                }
                Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> entry = this.entries.get(i);
                int entryOffset = entry.first.offset;
                int entryEnd = entryOffset + entry.second.getItemCount() + -1;
                if (entry.first.offset <= position && entryEnd >= position) {
                    index = i;
                    break;
                }
                i--;
            }
        }
        if (index > -1) {
            return this.entries.get(index);
        }
        return null;
    }

    public void onBindViewHolder(T holder, int position) {
        Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> info = findEntry(position);
        if (info != null) {
            info.second.onBindViewHolder(holder, position - info.first.offset);
        }
    }

    /**
     * With no entries the index is -1, and removeAdapters does nothing.
     */
    public void removeLastAdapter() {
        removeAdapters(this.entries.size() - 1, 1);
    }

    /**
     * Removes count entries at the same position, because the list shifts after each removal;
     * counts past the end are ignored. Offsets are always recomputed, and a full change is reported
     * only if the removed children held items, so removing only empty children reports nothing.
     */
    public void removeAdapters(int position, int count) {
        if (position >= 0 && position < this.entries.size()) {
            int offset2 = 0;
            for (int item = 0; item < count; item++) {
                int itemCount;
                if (position >= 0 && position < this.entries.size()) {
                    Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> removed = this.entries.remove(position);
                    // Unregistering keeps the removed child's later changes from being re-notified
                    // here.
                    removed.second.unregisterAdapterDataObserver(removed.first);
                    itemCount = removed.second.getItemCount();
                } else {
                    itemCount = 0;
                }
                offset2 += itemCount;
            }
            // Starting one entry before the gap, clamped to 0, seeds totalCount from the entry
            // before that and moves every following entry down.
            updateOffsets(position - 1);
            if (offset2 > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Drops every old observer, then lays the new children end to end from 0, treating null as no
     * children. One full change is reported whatever changed.
     */
    public void setAdapters(List<RecyclerView.Adapter> adapters) {
        for (Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> info : this.entries) {
            info.second.unregisterAdapterDataObserver(info.first);
        }
        this.totalCount = 0;
        this.entries.clear();
        if (adapters == null) {
            adapters = Collections.emptyList();
        }
        int index = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            CompositeAdapter<T>.ChildObserver observer = new ChildObserver(this.totalCount, index, adapter.getItemCount());
            adapter.registerAdapterDataObserver(observer);
            Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> newEntry = Pair.create(observer, adapter);
            int i = this.totalCount;
            this.totalCount = i + adapter.getItemCount();
            this.entries.add(newEntry);
            index++;
        }
        notifyDataSetChanged();
    }

    /**
     * Seeds totalCount with the end of the entry before insertIndex, then gives each entry from
     * there its start and index, leaving totalCount at the combined end. A nested composite gets
     * its absolute start, this.offset plus its local start (5 and 4 give 9), and then recomputes
     * its own layout from 0.
     */
    public void updateOffsets(int insertIndex) {
        this.totalCount = 0;
        if (insertIndex < 0) {
            insertIndex = 0;
        }
        if (insertIndex > 0) {
            Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> previous = this.entries.get(insertIndex - 1);
            this.totalCount = previous.first.offset + previous.second.getItemCount();
        }
        for (int index = insertIndex; index < this.entries.size(); index++) {
            Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> current = this.entries.get(index);
            current.first.offset = this.totalCount;
            current.first.index = index;
            if (current.second instanceof CompositeAdapter) {
                ((CompositeAdapter) current.second).offset = this.offset + current.first.offset;
                ((CompositeAdapter) current.second).updateOffsets(0);
            }
            this.totalCount += current.second.getItemCount();
        }
    }

    /**
     * Children are told about the RecyclerView too, since only this composite is attached to it
     * directly.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> child : this.entries) {
            if (child.second != null) {
                child.second.onAttachedToRecyclerView(recyclerView);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts the framework's holder to T and routes it through the child lookup.
        onBindViewHolder((T) holder, position);
    }

    /**
     * Returns null when no child has reported this type; children must create BaseViewHolder
     * instances, or the cast fails.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.Adapter adapter = this.viewTypeAdapters.get(viewType);
        if (adapter != null) {
            return (BaseViewHolder) adapter.onCreateViewHolder(parent, viewType);
        }
        return null;
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> child : this.entries) {
            if (child.second != null) {
                child.second.onDetachedFromRecyclerView(recyclerView);
            }
        }
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        // The holder's adapter position is in the top-level list, so this composite's own offset
        // is removed first. A holder without a position yields a negative value, and nothing is
        // forwarded.
        Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> info = findEntry(vh.getAdapterPosition() - this.offset);
        if (info != null && info.second != null) {
            info.second.onViewAttachedToWindow(vh);
        }
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        // Same position mapping as the attach callback.
        Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> info = findEntry(vh.getAdapterPosition() - this.offset);
        if (info != null && info.second != null) {
            info.second.onViewDetachedFromWindow(vh);
        }
    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        // Same position mapping as the attach callback.
        Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> info = findEntry(vh.getAdapterPosition() - this.offset);
        if (info != null && info.second != null) {
            info.second.onViewRecycled(vh);
        }
    }

    /**
     * Payload-carrying bind, routed like the plain one, with the payload list passed through
     * unchanged.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseViewHolder v = (BaseViewHolder) holder;
        Pair<CompositeAdapter<T>.ChildObserver, RecyclerView.Adapter> info = findEntry(position);
        if (info != null) {
            info.second.onBindViewHolder(v, position - info.first.offset, payloads);
        }
    }
}
