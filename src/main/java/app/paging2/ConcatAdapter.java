/*
 * Presents two RecyclerView adapters as one list, with the second adapter's items placed inside
 * the first adapter's items at splitIndex. findAdapter and getLocalPosition turn a combined
 * position into the owning child and that child's own position, and bind, id and view-type calls
 * are routed through them. Child view types are remapped into viewTypeOwners, so
 * onCreateViewHolder and the holder lifecycle callbacks can find the owning child again. A
 * ChildDataObserver on each child turns child change events into combined positions through
 * convertPosition. Every holder is cast to BaseViewHolder, so both children must create that type.
 */
package app.paging2;

import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ConcatAdapter<T extends BaseViewHolder> extends RecyclerView.Adapter {
    /**
     * May be null; the item counts and the attach and detach calls treat null as empty. The
     * constructor still needs both children non-null, because it registers observers on them.
     */
    public RecyclerView.Adapter firstAdapter;
    public RecyclerView.Adapter secondAdapter;
    // Position among the first adapter's items where the second adapter's items are placed; negative leaves the second adapter out.
    public int splitIndex = -1;
    // Maps each generated view type to the child adapter and that adapter's own view type.
    public SparseArray<Pair<RecyclerView.Adapter, Integer>> viewTypeOwners = new SparseArray<>();

    /**
     * Registers one observer per child, flagged by side, so later changes in either child are
     * forwarded to this adapter.
     */
    public ConcatAdapter(RecyclerView.Adapter adapter, RecyclerView.Adapter adapter2) {
        this.firstAdapter = adapter;
        this.secondAdapter = adapter2;
        adapter.registerAdapterDataObserver(new ChildDataObserver(true, adapter.getItemCount()));
        adapter2.registerAdapterDataObserver(new ChildDataObserver(false, adapter2.getItemCount()));
    }

    /**
     * Example with splitIndex 4, first count 10 and second count 3: positions 0-3 belong to the
     * first adapter, 4-6 to the second and 7-12 to the first again. When the first adapter has
     * fewer items than splitIndex, the second block follows all first items. With splitIndex
     * negative, every position belongs to the first adapter.
     */
    public final RecyclerView.Adapter findAdapter(int i) {
        if (this.splitIndex >= 0) {
            if (getFirstItemCount() < this.splitIndex) {
                return i < getFirstItemCount() ? this.firstAdapter : this.secondAdapter;
            } else {
                return i < this.splitIndex ? this.firstAdapter : (i < getSecondItemCount() + this.splitIndex ? this.secondAdapter : this.firstAdapter);
            }
        }
        return this.firstAdapter;
    }

    /**
     * Maps a child position to a combined one, and z selects the first adapter. Example for the
     * first adapter with splitIndex 4 and second count 3: child position 5 becomes 8, while child
     * position 2 stays 2. For the second adapter, a negative splitIndex gives -1.
     */
    public int convertPosition(int i, boolean z) {
        if (z) {
            // Only first-adapter positions at or after splitIndex are shifted past the
            // second block; with splitIndex negative the shift is zero because the second count is
            // then zero.
            return i >= this.splitIndex ? i + getSecondItemCount() : i;
        } else if (this.splitIndex < 0) {
            return -1;
        } else {
            // For the second adapter this returns the block start (firstCount when it is below
            // splitIndex, else splitIndex) plus i.
            int i2 = getFirstItemCount();
            int i3 = this.splitIndex;
            return (i2 < i3 ? i2 : i3) + i;
        }
    }

    /**
     * Inverse of the layout described at findAdapter. With splitIndex 4, first count 10 and second
     * count 3, position 5 is below 7, so 4 is subtracted, giving second-adapter position 1.
     * Position 7 is not below 7, so 3 is subtracted, giving first-adapter position 4. With first
     * count 2 and splitIndex 4, position 3 gives 3 - 2 = 1.
     */
    public final int getLocalPosition(int i) {
        if (this.splitIndex >= 0) {
            if (getFirstItemCount() < this.splitIndex) {
                return i < getFirstItemCount() ? i : i - getFirstItemCount();
            } else {
                int i2 = this.splitIndex;
                return i < i2 ? i : i - (i >= getSecondItemCount() + i2 ? getSecondItemCount() : this.splitIndex);
            }
        }
        return i;
    }

    @Override
    public int getItemCount() {
        // The second adapter is counted only while splitIndex is non-negative, through
        // getSecondItemCount.
        return getFirstItemCount() + getSecondItemCount();
    }

    @Override
    public long getItemId(int i) {
        // Asks the owning child for the id at its local position.
        return findAdapter(i) != null ? findAdapter(i).getItemId(getLocalPosition(i)) : super.getItemId(i);
    }

    /**
     * Child view types are wrapped, so equal numbers from the two children stay apart. A linear
     * scan looks for an entry with the same child and the same child type. On a miss, a new key
     * between 10,000,000 and just under 20,000,000 is registered, and later lookups find that key.
     */
    @Override
    public int getItemViewType(int i) {
        for (int i2 = 0; i2 < this.viewTypeOwners.size(); i2++) {
            if (this.viewTypeOwners.valueAt(i2).first == findAdapter(i) && this.viewTypeOwners.valueAt(i2).second.intValue() == findAdapter(i).getItemViewType(getLocalPosition(i))) {
                return this.viewTypeOwners.keyAt(i2);
            }
        }
        // Unknown child view type: register it under a new random view type
        int random = (int) ((Math.random() * 1000.0d * 10000.0d) + 10000000.0d);
        this.viewTypeOwners.append(random, new Pair<>(findAdapter(i), Integer.valueOf(findAdapter(i).getItemViewType(getLocalPosition(i)))));
        return random;
    }

    /**
     * Zero while splitIndex is negative, which removes the second adapter from both counts and
     * positions.
     */
    public final int getSecondItemCount() {
        if (this.splitIndex >= 0 && this.secondAdapter != null) {
            return this.secondAdapter.getItemCount();
        }
        return 0;
    }

    public final int getFirstItemCount() {
        RecyclerView.Adapter adapter = this.firstAdapter;
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.Adapter adapter = this.firstAdapter;
        if (adapter != null) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }
        RecyclerView.Adapter adapter2 = this.secondAdapter;
        if (adapter2 != null) {
            adapter2.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        if (findAdapter(position) != null) {
            findAdapter(position).onBindViewHolder(holder, getLocalPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (this.viewTypeOwners.get(i) == null || this.viewTypeOwners.get(i).first == null || this.viewTypeOwners.get(i).second == null) {
            return new BaseViewHolder(new View(parent.getContext()));
        }
        return (BaseViewHolder) this.viewTypeOwners.get(i).first.onCreateViewHolder(parent, this.viewTypeOwners.get(i).second.intValue());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        RecyclerView.Adapter adapter = this.firstAdapter;
        if (adapter != null) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
        RecyclerView.Adapter adapter2 = this.secondAdapter;
        if (adapter2 != null) {
            adapter2.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        if (this.viewTypeOwners.get(baseViewHolder.getItemViewType()) != null && this.viewTypeOwners.get(baseViewHolder.getItemViewType()).first != null) {
            this.viewTypeOwners.get(baseViewHolder.getItemViewType()).first.onViewAttachedToWindow(baseViewHolder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        if (this.viewTypeOwners.get(baseViewHolder.getItemViewType()) != null && this.viewTypeOwners.get(baseViewHolder.getItemViewType()).first != null) {
            this.viewTypeOwners.get(baseViewHolder.getItemViewType()).first.onViewDetachedFromWindow(baseViewHolder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        if (this.viewTypeOwners.get(baseViewHolder.getItemViewType()) != null && this.viewTypeOwners.get(baseViewHolder.getItemViewType()).first != null) {
            this.viewTypeOwners.get(baseViewHolder.getItemViewType()).first.onViewRecycled(baseViewHolder);
        }
    }

    /**
     * Forwards one child's change events to the combined adapter after translating positions;
     * fromFirst tells which child is observed.
     */
    public class ChildDataObserver extends RecyclerView.AdapterDataObserver {
        public boolean fromFirst;

        public ChildDataObserver(boolean fromFirst, int itemCount) {
            this.fromFirst = fromFirst;
        }

        /**
         * Events are passed on only while the field for this observer's side is non-null, and for
         * the second side only while splitIndex is non-negative.
         */
        public final boolean shouldNotify() {
            if (this.fromFirst && ConcatAdapter.this.firstAdapter != null) {
                return true;
            }
            return !this.fromFirst && ConcatAdapter.this.secondAdapter != null && ConcatAdapter.this.splitIndex >= 0;
        }

        @Override
        public void onChanged() {
            if (shouldNotify()) {
                ConcatAdapter.this.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int i, int i2) {
            if (shouldNotify()) {
                ConcatAdapter.this.notifyItemRangeChanged(ConcatAdapter.this.convertPosition(i, this.fromFirst), i2);
            }
        }

        @Override
        public void onItemRangeInserted(int i, int i2) {
            if (shouldNotify()) {
                ConcatAdapter.this.notifyItemRangeInserted(ConcatAdapter.this.convertPosition(i, this.fromFirst), i2);
            }
        }

        @Override
        public void onItemRangeMoved(int i, int toPosition, int i3) {
            // Positions are translated first, and the move is then sent one item at a time. For
            // example, a move of 3 items from combined 2 to combined 5 becomes the moves 2 to 5, 3
            // to 6 and 4 to 7.
            int convertPosition = ConcatAdapter.this.convertPosition(i, this.fromFirst);
            int convertPosition2 = ConcatAdapter.this.convertPosition(toPosition, this.fromFirst);
            if (shouldNotify()) {
                for (int i4 = 0; i4 < i3; i4++) {
                    ConcatAdapter.this.notifyItemMoved(convertPosition + i4, convertPosition2 + i4);
                }
            }
        }

        @Override
        public void onItemRangeRemoved(int i, int i2) {
            if (shouldNotify()) {
                ConcatAdapter.this.notifyItemRangeRemoved(ConcatAdapter.this.convertPosition(i, this.fromFirst), i2);
            }
        }

        @Override
        public void onItemRangeChanged(int i, int i2, Object obj) {
            if (shouldNotify()) {
                ConcatAdapter.this.notifyItemRangeChanged(ConcatAdapter.this.convertPosition(i, this.fromFirst), i2, obj);
            }
        }
    }
}
