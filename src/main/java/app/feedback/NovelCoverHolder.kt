/*
 * Cover cell for one search result, inflated without attaching to the parent; it keeps the cover
 * image and title views and fixes the cover's aspect ratio.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.fiction.model.SearchResponse.SearchResultItem
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class NovelCoverHolder(parent: ViewGroup) :
    BaseDataHolder<SearchResultItem>(LayoutInflater.from(parent.context).inflate(R.layout.al3, parent, false)) {

    companion object {
        const val DEFAULT_COLUMN = 0
        val maxCoverWidth = ScreenUtils.dpToPx(62f)
    }

    private val coverImage = itemView.findViewById<SimpleDraweeView>(R.id.c8d)
    private val titleText = itemView.findViewById<TextView>(R.id.c8f)

    init {
        itemView.findViewById<TextView>(R.id.c8e)
        // Width over height is 0.75, so a 90px wide cover is 120px tall.
        coverImage.setAspectRatio(0.75f)
    }
}
