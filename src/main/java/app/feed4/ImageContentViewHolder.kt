/*
 * Card holder for image-style results. It shows the cover, title, view count and open episode
 * count, with text colours taken from the current theme.
 */
package app.feed4

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import app.fiction.model.SearchResponse
import app.theme.ThemeManager
import app.util2.ConditionalSelector
import app.util2.StringUtils2
import com.toon.novel.ease.R

class ImageContentViewHolder(parent: ViewGroup) :
    BaseContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.jd, parent, false)) {
    /**
     * The placeholder background is picked once per holder from dark mode, so a holder created
     * before a theme switch keeps its old background.
     */
    init {
        val bgId =
            ConditionalSelector.select(ThemeManager.isDarkMode(), R.drawable.ly, R.drawable.lz)
        itemView.findViewById<SimpleDraweeView>(R.id.aq1).setBackgroundResource(bgId)
    }

    override fun bind(item: SearchResponse.SearchResultItem) {
        itemView.findViewById<SimpleDraweeView>(R.id.aq1).setImageURI(item.imageUrl)
        itemView.findViewById<TextView>(R.id.cbr).text = item.title

        // popularity
        val ivPopularity = itemView.findViewById<TextView>(R.id.bnu)
        val tvPopularity = itemView.findViewById<TextView>(R.id.bnv)
        // Both counts go through formatCompactCount; the episode count is widened to Long to match
        // it.
        tvPopularity.text = StringUtils2.formatCompactCount(item.watchCount)
        // Colours are reapplied on every bind from the view's current theme.
        ivPopularity.setTextColor(ThemeManager.getTheme(ivPopularity.context).secondaryTextColor)
        tvPopularity.setTextColor(ThemeManager.getTheme(tvPopularity.context).secondaryTextColor)

        // episode count
        val tvUpdate = itemView.findViewById<TextView>(R.id.d1j)
        tvUpdate.text = StringUtils2.formatCompactCount(item.openEpisodesCount.toLong())
        tvUpdate.setTextColor(ThemeManager.getTheme(tvUpdate.context).secondaryTextColor)
    }
}
