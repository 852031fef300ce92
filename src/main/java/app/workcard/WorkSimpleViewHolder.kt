/*
 * Binds the compact list row, which shows only the cached cover, the title and the grade badge and
 * sets no click listener.
 */
package app.workcard

import android.view.ViewGroup
import android.widget.TextView
import app.fiction.reader.AppUtils
import app.model2.AudioContentListResponse
import app.util2.ImageLoader
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import recycler.types.BaseTypeHolder

class WorkSimpleViewHolder(parent: ViewGroup) : BaseTypeHolder<Any>(parent, R.layout.item_work_simple) {
    override fun bind(o: Any) {
        // The cast relies on WorkListAdapter creating this holder only for PagedItem rows.
        val item = o as AudioContentListResponse.PagedItem
        itemView.findViewById<MTSimpleDraweeView>(R.id.iv_cover).let {
            ImageLoader.loadCached(it, item.imageUrl)
        }
        itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        val tipTxt = itemView.findViewById<TextView>(R.id.tv_badge)
        AppUtils.INSTANCE.bindLabel(tipTxt, item.gradeSubscript)
    }
}
