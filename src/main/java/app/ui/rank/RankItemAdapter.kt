/*
 * Shows a list of ranking entries as RecyclerView rows, using one of two row layouts chosen once
 * by cardStyle. onCreateViewHolder inflates that layout and ComicViewHolder looks up all of the
 * row's child views once. onBindViewHolder then fills the cover, type icon, title, tags, subtitle
 * and rank marker for the entry at the position, and attaches a debounced click listener built
 * from the entry and pageSource. The list is set through the public items field, and a change
 * shows up only after the caller notifies the adapter.
 */
package app.ui.rank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click2.ActionClickListener
import app.dialog4.setDebouncedClickListener
import app.feed.model.RankingListResponse
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.TagFlowLayout

class RankItemAdapter(
        val pageSource: String,
        val cardStyle: Boolean
) : RecyclerView.Adapter<RankItemAdapter.ComicViewHolder>() {

    /**
     * A null list means no rows: getItemCount returns 0 and onBindViewHolder returns before
     * touching the holder. Single entries may also be null.
     */
    var items: List<RankingListResponse.RankingItem?>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComicViewHolder {
        val context = parent.context
        // cardStyle is fixed for the adapter's lifetime, so every row uses the same layout and
        // viewType is never read.
        val layoutId = if (cardStyle) {
            R.layout.a2c
        } else {
            R.layout.a2a
        }
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return ComicViewHolder(view)
    }

    override fun onBindViewHolder(holder: ComicViewHolder, position: Int) {
        val items = this.items ?: return
        // A null entry hides its row and returns early, as the recycled holder still shows its last
        // item.
        val item = items[position]
        if (item == null) {
            holder.itemView.visibility = View.INVISIBLE
            return
        }
        holder.itemView.visibility = View.VISIBLE

        holder.cover.setImageURI(item.imageUrl)
        // Type 1 uses a fixed drawable, and every other type is handed to AppUtils.iconResForType.
        if (item.type == 1) {
            holder.contentTypeIcon.setImageResource(R.drawable.a2c)
        } else {
            // An icon of -1 clears the drawable, so a recycled row does not keep the icon of the
            // entry it showed before.
            app.fiction.reader.AppUtils.iconResForType(item.type).let { iconRes -> if (iconRes == -1) holder.contentTypeIcon.setImageDrawable(null) else holder.contentTypeIcon.setImageResource(iconRes) }
        }
        // Each newline in the title becomes a space, so "A\nB" shows as "A B".
        holder.title.text = Regex("\\n").replace(item.title, " ")

        val tags = item.tags
        // Null and empty tag lists both hide the tag row. Otherwise a new TagAdapter is built on
        // every bind.
        if (tags == null || tags.isEmpty()) {
            holder.tagLayout.visibility = View.GONE
        } else {
            holder.tagLayout.adapter = TagAdapter(tags)
            holder.tagLayout.visibility = View.VISIBLE
        }
        holder.subtitle.text = item.subtitle

        when {
            // Ranks 1 to 3 draw a medal image and hide the number. A rank of 0 or below also takes
            // this branch but matches none of the three cases, so no drawable is set for it.
            item.rank <= 3 -> {
                when (item.rank) {
                    1 -> holder.rankIcon.setImageResource(R.drawable.`is`)
                    2 -> holder.rankIcon.setImageResource(R.drawable.iv)
                    3 -> holder.rankIcon.setImageResource(R.drawable.iw)
                }
                holder.rankText.visibility = View.GONE
                holder.rankIcon.visibility = View.VISIBLE
            }
            else -> {
                // Rank 4 and above is shown as text, so rank 12 shows "12".
                holder.rankText.text = item.rank.toString()
                holder.rankText.visibility = View.VISIBLE
                holder.rankIcon.visibility = View.GONE
            }
        }

        // Set on every bind, so the listener holds the current entry and not the one this recycled
        // holder showed earlier.
        holder.itemView.setDebouncedClickListener(ActionClickListener(item, pageSource, 6))
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * The views are resolved once when the holder is created. Each !! throws if the inflated
     * layout lacks that id, so both row layouts must contain all seven ids.
     */
    class ComicViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /** The constant that the Java handlers read. */
            const val NO_TYPE = 0
        }
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.awr)!!
        val contentTypeIcon: ImageView = itemView.findViewById<ImageView>(R.id.awp)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.czf)!!
        val tagLayout: TagFlowLayout = itemView.findViewById<TagFlowLayout>(R.id.c9z)!!
        val subtitle: TextView = itemView.findViewById<TextView>(R.id.crf)!!
        val rankText: TextView = itemView.findViewById<TextView>(R.id.cxi)!!
        val rankIcon: ImageView = itemView.findViewById<ImageView>(R.id.axy)!!
    }
}
