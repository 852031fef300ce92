/*
 * Shows the related-recommendation section as a single row whose content is delegated to a
 * RecommendSectionController built from relatedId and mode. The header is bound once per created
 * holder, and the items on every bind. Small screens use another layout, where the grid is sized
 * to hold every item in one horizontal row.
 */
package app.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import android.widget.GridView
import app.fiction.model.SearchResponse
import app.util2.DeviceInfo2
import app.util2.ScreenUtils
import ads5.RecommendSectionController
import app.paging2.BaseViewHolder

/**
 * 详情页相关推荐的适配器
 */
class RelatedBooksAdapter(
    relatedId: Int,
    mode:Int
) : SingleItemAdapter<SearchResponse>(
    if (ScreenUtils.isSmallScreen()) R.layout.a1u else R.layout.a1s
) {
    val relatedController = RecommendSectionController(relatedId, mode, "详情页相关推荐")

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        data: SearchResponse
    ) {
        val itemCount = data.data?.size ?: 0
        if (ScreenUtils.isSmallScreen()) {
            val view = holder.itemView.findViewById<GridView>(
                R.id.c8k)
            if (view != null){
                // E.g. a 1080 px screen at density 3: column 216 px and spacing 30 px; five items
                // give a width of (216+30)*5 = 1230 px and five columns.
                val columnWidth: Int = (ScreenUtils.getScreenWidth() / 5)
                val horizontalSpacing: Int = DeviceInfo2.dpToPx(10)
                val layoutParams = view.layoutParams
                layoutParams.width = (columnWidth + horizontalSpacing)*itemCount
                view.layoutParams = layoutParams
                view.columnWidth = columnWidth
                view.stretchMode = GridView.NO_STRETCH
                view.horizontalSpacing = horizontalSpacing
                view.numColumns = itemCount
            }

        }
        // The cast holds because SingleItemAdapter creates every holder as a BaseViewHolder.
        relatedController.bindItems(holder as BaseViewHolder, data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        relatedController.bindHeader(holder as BaseViewHolder)
        return holder
    }
}
