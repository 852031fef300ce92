package app.recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * A view pool that nested lists share, keeping up to [maxPerType] recycled views of each view
 * type instead of RecyclerView's default of five.
 */
class SharedViewPool(private val maxPerType: Int) : RecyclerView.RecycledViewPool() {
    override fun putRecycledView(scrap: RecyclerView.ViewHolder) {
        setMaxRecycledViews(scrap.itemViewType, maxPerType)
        super.putRecycledView(scrap)
    }
}
