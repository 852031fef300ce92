/*
 * Wraps the list layout in a LoadMoreFooter and forwards its load-more event to the holder's
 * OnWorksClickListener.
 */
package app.clickhandler

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LoadMoreFooter
import com.toon.novel.ease.R.id as ViewId

class SearchWorksHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val worksLayout: View = itemView.findViewById(ViewId.c05)
    val listLayout: ViewGroup = itemView.findViewById(ViewId.bxq)
    var listener: OnWorksClickListener? = null
    /**
     * Properties start in declaration order, so this must stay below listLayout or it would read
     * that field before it is set.
     */
    val listHelper = LoadMoreFooter(listLayout)

    init {
        listHelper.loadMoreListener = object : LoadMoreFooter.LoadMoreListener {
            override fun onLoadMore() {
                // Reads listener when the event fires, so one set after construction still gets
                // the call; while it is null the event is dropped.
                this@SearchWorksHolder.listener?.onWorksClick()
            }
        }
    }

    interface OnWorksClickListener {
        fun onWorksClick()
    }
}
