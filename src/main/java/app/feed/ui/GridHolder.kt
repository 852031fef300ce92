/*
 * Feed row holder wrapping a RecyclerView laid out as a two-column grid. Only the layout manager
 * is set here, and no adapter is attached.
 */
package app.feed.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import com.toon.novel.ease.R

class GridHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflateView(parent, R.layout.a0y, parent, false)) {
    val gridView: RecyclerView

    init {
        gridView = itemView.findViewById(R.id.bx4)
        gridView.layoutManager = GridLayoutManager(getContext(), 2)
    }
}
