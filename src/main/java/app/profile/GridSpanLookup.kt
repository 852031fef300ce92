package app.profile

import androidx.recyclerview.widget.GridLayoutManager

class GridSpanLookup(val adapter: BookListAdapter2) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Span count 3 matches the GridLayoutManager built in setupRecyclerView; other types fill one
     * cell.
     */
    override fun getSpanSize(position: Int): Int {
        // items of this view type take the full row
        return if (adapter.getItemViewType(position) == 1234002301) 3 else 1
    }

}
