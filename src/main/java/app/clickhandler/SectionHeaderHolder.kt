/*
 * Holds a section title, a "more" view and its icon, plus an optional listener that takes the
 * chosen SearchResultType; no click wiring is done here.
 */
package app.clickhandler

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.SearchResultType
import com.toon.novel.ease.R.id as ViewId

class SectionHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(ViewId.czf)
    val moreView: View = itemView.findViewById(ViewId.cw3)
    val moreIconView: View = itemView.findViewById(ViewId.cw5)
    var listener: OnSelectListener? = null

    interface OnSelectListener{
        fun onSelect(type: SearchResultType)
    }
}
