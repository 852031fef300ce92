/*
 * Shows episode body text in a text view built in code, with regular weight, a 16dp size in pixels
 * and 1.5 line spacing.
 */
package app.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.BinderViewHolder
import com.drakeet.multitype.ItemViewBinder
import app.util2.ScreenUtils
import app.util2.getColor
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class NovelEpisodeContentDelegate() : ItemViewBinder<NovelEpisodeContentItem, BinderViewHolder>() {

    override fun onBindViewHolder(holder: BinderViewHolder, item: NovelEpisodeContentItem) {
        (holder.itemView as? TextView)?.let {
                textView->textView.text=item.data
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        return BinderViewHolder(MTypefaceTextView(parent.context).apply {
            this.layoutParams = ViewGroup.LayoutParams(-2, -2)
            ScreenUtils.dpToPx(20.0f).let {
                // The top padding is zero, and the 20dp goes to the left, right and bottom.
                this.setPadding(it, 0, it, it)
            }
            this.setRegularTypeface()
            // Unit 0 is pixels, so the 16dp size does not follow the system font scale.
            this.setTextSize(0, ScreenUtils.dpToPx(16.0f).toFloat())
            this.setTextColor(getColor(parent.context, R.color.ij))
            // Extra spacing is 0 and the multiplier is 1.5, so each line is one and a half times
            // its normal height.
            this.setLineSpacing(0.0f, 1.5f)

        })
    }
}
