/*
 * Holds the report text view and an optional OnReportListener; this class neither fills the view
 * nor calls onReport().
 */
package app.clickhandler

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R.id as ViewId

class ReportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * A var, so the looked-up view can be replaced after construction.
     */
    var reportView: TextView = itemView.findViewById(ViewId.cxq)
    var listener: OnReportListener? = null

    interface OnReportListener {
        fun onReport()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
