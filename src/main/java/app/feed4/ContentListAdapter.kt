/*
 * Shows a list of search result items using one holder kind for the whole list. It asks for more
 * data as the user nears the end, and opens each item through a debounced click listener.
 */
package app.feed4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.detail.ContentClickListener
import app.dialog4.setDebouncedClickListener
import app.fiction.model.SearchResponse

class ContentListAdapter(
    val viewType: Int,
    val onLoadMore: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<SearchResponse.SearchResultItem>? = null
    var extras: Map<String, String>? = null

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The constructor's viewType decides, not the one passed in: 1 gives image cards, and any
        // other value gives list rows.
        return if (this.viewType == 1) {
            ImageContentViewHolder(parent)
        } else {
            ListContentViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseHolder = holder as BaseContentViewHolder
        val item = items?.getOrNull(position) ?: return
        baseHolder.bind(item)
        // Fires when the row ten from the end binds: with 30 items that is position 20. A list of
        // fewer than ten items gives a negative target, so it never fires.
        if (position == (items?.size ?: 0) - 10) {
            onLoadMore.invoke()
        }
        holder.itemView.setDebouncedClickListener(ContentClickListener(item, position, this, 2))
    }

}
