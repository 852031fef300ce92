/*
 * Shows conversations as image-and-title rows. setItems copies the given elements into the
 * adapter's own list, so later changes to the caller's list do not show until setItems is called
 * again.
 */
package app.greeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.DisplayFeedItem
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

/**
 * Conversation rows (image and title, the R.layout.xg row of the chat pickers). Tapping a row hands
 * its item to listener.
 */
class ConversationListAdapter : RecyclerView.Adapter<ConversationListAdapter.ViewHolder>() {

    interface ConversationSelectedListener {
        fun onConversationSelected(item: DisplayFeedItem)
    }

    var listener: ConversationSelectedListener? = null

    private val items = ArrayList<DisplayFeedItem>()

    /** Replaces the rows; null clears them. */
    fun setItems(list: List<DisplayFeedItem>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        // The whole list may have changed, so every row is redrawn rather than a single range.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.az7)
        val titleView: TextView = itemView.findViewById(R.id.b3b)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.xg, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.imageView.setImageURI(item.imageUrl)
        holder.titleView.text = item.title
        // A new click lambda is set on each bind and reads listener only at tap time. A listener
        // set after binding still gets taps, and with none set a tap does nothing.
        holder.itemView.setOnClickListener { listener?.onConversationSelected(item) }
    }

    override fun getItemCount(): Int = items.size
}
