/*
 * Adds a tappable load-more view to a given container and forwards taps to a listener that can be
 * set. The view is wrapped in a RecyclerView holder only to reach its itemView, and it is added
 * straight to the container, not through an adapter. BookViewHolder is a separate holder that
 * looks up a cover, title and popularity view.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class LoadMoreFooter(private val container: ViewGroup) {

    var loadMoreListener: LoadMoreListener? = null

    fun addLoadMoreView() {
        val view = LayoutInflater.from(container.context).inflate(R.layout.a2k, container, false)
        val holder: RecyclerView.ViewHolder = LoadMoreViewHolder(view)
        // The cast on the next line requires the container to give its children
        // MarginLayoutParams. The 16dp end margin is set on those params.
        container.addView(holder.itemView)
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
            ScreenUtils.dpToPxWithContext(holder.itemView.context, 16f)
        holder.itemView.setDebouncedClickListener {
            // The listener is read at tap time, so it can be set after addLoadMoreView. Taps while
            // it is null do nothing.
            loadMoreListener?.onLoadMore()
        }
    }

    class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface LoadMoreListener {
        fun onLoadMore()
    }

    class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val cover = itemView.findViewById<SimpleDraweeView>(R.id.awr)
        val title = itemView.findViewById<TextView>(R.id.czf)
        val popularity = itemView.findViewById<TextView>(R.id.cx5)

    }
}
