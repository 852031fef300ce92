/*
 * Renders suggestion items in rows inflated from ank by reusing the search-result row binder. Each
 * SuggestionItem is copied into a new SearchResultItem that ListItemBinder.bind draws: contentType
 * becomes type, subtitle becomes the author's name, and iconTitles and labels become their search
 * equivalents. The adapter then fills the row's badge container itself with the first badge only,
 * drawn as outlined text. Finally it sets a debounced tap that hands the item to ClickDispatcher
 * with 21.
 */
package app.feed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import app.click3.ClickDispatcher
import app.buffer.CollectionUtils2
import app.fiction.model.CreatorProfile
import app.fiction.model.SearchResponse
import app.home.suggestion2.SuggestionResponse
import app.topic.ListItemBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.model4.BadgeInfo

class SuggestionDetailAdapter(private val suggestionItems: List<SuggestionResponse.SuggestionItem>) : RecyclerView.Adapter<SuggestionDetailAdapter.PlaceholderViewHolder>() {

    override fun getItemCount(): Int = suggestionItems.size

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {
        val item = suggestionItems[position]
        // A fresh SearchResultItem is built on every bind, so nothing carries over between rows.
        ListItemBinder.bind(holder.itemView, item.let { item ->
            SearchResponse.SearchResultItem().also {
                it.type = item.contentType
                it.title = item.title
                it.imageUrl = item.imageUrl
                // A null subtitle leaves the author null. Otherwise the author is a CreatorProfile
                // holding only that name.
                it.author = item.subtitle?.let {
                    CreatorProfile().apply {
                        name = it
                    }
                }
                it.description =  item.description

                // A null list stays null rather than becoming empty. Each entry keeps only its
                // title, as formatValue, and its icon URL.
                it.icon_titles = item.iconTitles?.let { iconTitles ->
                    ArrayList<SearchResponse.SearchResultItem.SearchIconTitle>().apply {
                        addAll(iconTitles.map { item ->
                            SearchResponse.SearchResultItem.SearchIconTitle().also {
                                it.formatValue = item.title
                                it.iconUrl = item.iconUrl
                            }
                        })
                    }
                }

                // Labels follow the same rule, and each copies title, image, font color and
                // background color into a BadgeInfo.
                it.labels = item.labels?.let { labels ->
                    ArrayList<BadgeInfo>().apply {
                        addAll(labels.map { item ->
                            BadgeInfo().also {

                                it.title = item.title
                                it.imageUrl = item.imageUrl
                                it.fontColor = item.fontColor
                                it.backgroundColor = item.backgroundColor
                            }
                        })
                    }
                }
            }
        })
        holder.itemView.findViewById<LinearLayout>(R.id.b69).let { layout ->
            if (CollectionUtils2.isNotEmpty(item.badgeInfos)) {
                // Recycled rows still hold the previous item's badge, so the container is emptied
                // before adding.
                layout.removeAllViews()
                layout.visibility = View.VISIBLE
                // Only the first badge is shown. With three badges, two are ignored.
                item.badgeInfos[0].run {
                    LayoutInflater.from(holder.itemView.context).inflate(R.layout.anq, layout, false).also {
                        layout.addView(it)
                        val image = it.findViewById<SimpleDraweeView>(R.id.yt)
                        val textView = it.findViewById<TextView>(R.id.cby)
                        textView.visibility = View.VISIBLE
                        // The badge is text only, and its image view is hidden.
                        image.visibility = View.GONE
                        textView.text = title
                        val color = ContextCompat.getColor(holder.itemView.context,R.color.sp)
                        textView.setTextColor(color)
                        (textView.background as GradientDrawable).apply {
                            setColor(Color.TRANSPARENT)
                            setStroke(1,color)
                        }.let {
                            textView.background = it
                        }
                    }
                }
            } else {
                // Old badge views stay in the container here, but GONE hides them until the next
                // badge bind clears them.
                layout.visibility = View.GONE
            }
        }
        holder.itemView.setDebouncedClickListener(ClickDispatcher(item, 21))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder =
        PlaceholderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ank, parent, false))

    class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            const val defaultCount = 0
        }
    }
}
