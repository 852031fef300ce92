/*
 * Shows a fixed list of banner items as rows of title and content text. Every row uses the one
 * holder type, and a tap hands the bound item to ClickDispatcher through a debounced listener.
 */
package app.textlist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.banner6.BannerListResult
import app.core.ViewUtils
import app.dialog4.setDebouncedClickListener
import app.settings2.ClickDispatcher
import com.toon.novel.ease.R

class TextItemAdapter(val items: List<BannerListResult.BannerItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TextItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        ViewUtils.inflateView(parent, R.layout.item_text_content, parent, false)) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        val contentView: TextView = itemView.findViewById<TextView>(R.id.tv_content)!!
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TextItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates TextItemViewHolder.
        val textHolder = holder as TextItemViewHolder
        val data = items[position]
        textHolder.titleView.text = data.title
        textHolder.contentView.text = data.content
        // The listener is replaced on every bind, so a recycled row dispatches the item now at its
        // position.
        textHolder.itemView.setDebouncedClickListener(ClickDispatcher(data, 24))
    }
}
