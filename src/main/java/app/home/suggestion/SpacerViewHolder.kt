/*
 * A blank suggestion row whose height is set to 44 dp when it is created; binding ignores the
 * item.
 */
package app.home.suggestion

import android.view.ViewGroup
import app.core.ViewUtils
import home.SuggestionItem
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class SpacerViewHolder(parent: ViewGroup) : SuggestionHolder(ViewUtils.inflateView(parent, R.layout.a8f, parent, false)) {

    init {
        itemView.layoutParams?.height = ScreenUtils.dpToPx(44f)
    }
    override fun bind(item: SuggestionItem?) {

    }
}
