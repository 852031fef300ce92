package app.discover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.AppUtils
import app.feed.model.TagListResponse
import app.paging2.BaseViewHolder

/**
 * You may need this adapter, when using it into StaggeredGridLayoutManager adapter list
 * when you need to full span it when double column topic page is on.
 */
abstract class FullSpanHolderAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    @JvmName("applyFullSpan")
    internal fun applyFullSpan(holder: BaseViewHolder) {
        // Only items already laid out by a staggered grid are changed. The new params span every
        // column, so the item fills a whole row in double-column mode.
        if (AppUtils.isDoubleColumnTopic() && holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val layoutParam = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParam.isFullSpan = true
            holder.itemView.layoutParams = layoutParam
        }
    }

    abstract fun bindData(item: TagListResponse)
}
