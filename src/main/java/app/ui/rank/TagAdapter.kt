/*
 * Gives TagFlowLayout one TextView per ranking tag, showing the tag's name. The tag object is also
 * stored as the view's tag, so it can be read back from the view. RankItemAdapter builds a new
 * instance for each bound row that has tags.
 */
package app.ui.rank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.feed.model.RankingListResponse
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.TagFlowLayout

internal class TagAdapter(items: List<RankingListResponse.RankingItem.RankingTag>) : TagFlowLayout.Adapter<RankingListResponse.RankingItem.RankingTag>(items) {
    override fun createTagView(position: Int, parent: ViewGroup): View {
        // Because it is inflated with a null root, the layout's root layout parameters are not
        // applied to the returned view.
        val item = (LayoutInflater.from(parent.context)
                .inflate(R.layout.a2b, null) as TextView)
                .apply {
                    this.text = items[position].name
                    this.tag = items[position]
                }
        return item
    }

}
