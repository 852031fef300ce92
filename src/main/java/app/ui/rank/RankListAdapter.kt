/*
 * Shows a fixed list of tag ranking entries, each row with a rank marker, title, icon-font text
 * and score. The list is given at construction and never changed here, so the item count is simply
 * its size. Each RankViewHolder inflates its own layout from the parent and resolves its views
 * once. Binding fills the row from the entry at the position and sends a tap to Router.openUrl
 * with that entry's clickUrl.
 */
package app.ui.rank

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.dialog4.setDebouncedClickListener
import app.dialog4.setHtmlText
import app.feed.model.TagListResponse2
import app.nav.Router
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class RankListAdapter(val rankModels: List<TagListResponse2.TagItem>) : RecyclerView.Adapter<RankListAdapter.RankViewHolder>() {

    override fun getItemCount(): Int {
        return rankModels.size
    }

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        val item = rankModels[position]
        when {
            // Follows the same rule as the ranking rows: ranks 1 to 3 show a medal image and hide
            // the number. Higher ranks show the number as text, so 7 shows "7".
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
                holder.rankText.text = item.rank.toString()
                holder.rankText.visibility = View.VISIBLE
                holder.rankIcon.visibility = View.GONE
            }
        }
        // A null title clears the text. Otherwise each newline becomes a space.
        holder.title.text = item.title?.let { Regex("\\n").replace(it, " ") }
        holder.iconFont.setHtmlText(item.iconFont)
        holder.score.text = item.scoreStr
        // A tap opens the ranked item's page.
        holder.itemView.setDebouncedClickListener { Router.openUrl(it.context, item.clickUrl) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
        return RankViewHolder(parent)
    }

    /**
     * The layout is inflated inside the constructor, so onCreateViewHolder only passes the parent.
     * The !! lookups fail at creation if the layout lacks any of these ids.
     */
    class RankViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.a30, parent, false)) {
        val rankText: TextView = itemView.findViewById<TextView>(R.id.cxi)!!
        val rankIcon: ImageView = itemView.findViewById<ImageView>(R.id.axy)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.czf)!!
        val iconFont: MTypefaceTextView = itemView.findViewById<MTypefaceTextView>(R.id.cv1)!!
        val score: TextView = itemView.findViewById<TextView>(R.id.cy3)!!
    }
}
