/*
 * Builds the views for the flow layout's tags. Each tag becomes a size-14 text view, colored from
 * the holder's context, with 12dp side padding, half that vertically, the al6 background and the
 * tag's name. The tag list goes to the base adapter, and getItem reads it by position.
 */
package app.altazo

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.fiction.model.FictionDetailResponse
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.TagFlowLayout
import mobi.renvitec.widget.textview.MTypefaceTextView
import java.util.ArrayList

class TagAdapter(
    private val viewHolder: AltaZoTopViewHolder,
    tagList: ArrayList<FictionDetailResponse.FictionTag>,
) : TagFlowLayout.TagAdapter<FictionDetailResponse.FictionTag>(tagList) {
    override fun createTagView(i: Int, parent: ViewGroup): View {
        val tagView = MTypefaceTextView(parent.context)
        tagView.setTextSize(14.0f)
        tagView.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.ij))
        val pad = ScreenUtils.dpToPx(12.0f)
        // Integer halving, so an odd pixel count such as 33 gives 16 at top and bottom.
        val pad2 = pad / 2
        tagView.setPadding(pad, pad2, pad, pad2)
        tagView.setBackgroundResource(R.drawable.al6)
        tagView.setText(getItem(i).name)
        return tagView
    }
}
