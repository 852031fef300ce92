/*
 * Fills one search result row with the flattened title and the keyword highlighted in it. It also
 * picks a type icon from item.type and sets the cover, the online count, the description and an
 * animated popularity icon.
 */
package app.clickhandler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.highlightText
import app.fiction.model.SearchResponse
import app.util2.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId

class SearchResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(ViewId.cpc)
    val typeIcon: ImageView = itemView.findViewById(ViewId.ze)
    val coverImage: SimpleDraweeView = itemView.findViewById(ViewId.a2h)
    val onlineCountView: TextView = itemView.findViewById(ViewId.bir)
    val descriptionView: TextView = itemView.findViewById(ViewId.a54)
    val popularityIcon: SimpleDraweeView = itemView.findViewById(ViewId.bnu)

    /**
     * Every view is set on every call, so whatever a recycled row showed before is overwritten.
     */
    fun bind(item: SearchResponse.SearchResultItem, keyword: String) {
        // The raw string holds a backslash and an n, which as a regex matches a newline, so a
        // title over two lines is shown on one before highlighting.
        titleView.highlightText(
            item.title.replace("""\n""".toRegex(), " "),
            keyword
        )
        // For other types typeIcon is cleared, so a reused row shows no icon.
        when (item.type) {
            // when takes the first match, so if Comic's ordinal also equals 1, this branch wins.
            1 -> typeIcon.setImageResource(R.drawable.a2c)
            app.download2.ContentType.Comic.ordinal -> typeIcon.setImageResource(R.drawable.a2b)
            else -> typeIcon.setImageDrawable(null)
        }
        coverImage.setImageURI(item.imageUrl)
        onlineCountView.text = item.onlineCount.toString()
        descriptionView.text = item.description.toString()
        // The animated icon is loaded again with the same resource URI on each bind.
        ImageLoader.loadAnimated(popularityIcon, "res:///2131231810", true)
    }
}
