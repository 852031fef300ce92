/*
 * Looks up the empty-state text, a genres view and a report text once per holder; nothing in this
 * class binds them or calls the listener.
 */
package app.clickhandler

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R.id as ViewId

class NoDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val noDataView: TextView = itemView.findViewById(ViewId.cy6)
    val genresView: View = itemView.findViewById(ViewId.cur)
    val reportView: TextView = itemView.findViewById(ViewId.cxq)
    /**
     * Stays null until something outside assigns it.
     */
    var listener: OnNoDataListener? = null

    interface OnNoDataListener {
        fun onGoToGenres()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
