/*
 * Shows an episode title as one bold line of text in a text view built in code without inflation,
 * cut with an ellipsis at the end.
 */
package app.carousel

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.BinderViewHolder
import com.drakeet.multitype.ItemViewBinder
import app.util2.ScreenUtils
import app.util2.getColor
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class EpisodeTitleDelegate() : ItemViewBinder<EpisodeTitleItem, BinderViewHolder>() {

    override fun onBindViewHolder(holder: BinderViewHolder, item: EpisodeTitleItem) {
        (holder.itemView as? TextView)?.let {
            textView->textView.text=item.data
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        return BinderViewHolder(MTypefaceTextView(parent.context).apply {
            // Both dimensions wrap content; -2 is WRAP_CONTENT.
            this.layoutParams = ViewGroup.LayoutParams(-2, -2)
            this.maxLines = 1
            this.ellipsize = TextUtils.TruncateAt.END
            this.setBoldTypeface()
            // 20dp is converted to pixels once and used for all four paddings.
            ScreenUtils.dpToPx(20.0f).let {
                this.setPadding(it, it, it, it)
            }
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is the pixel value of 20dp and
            // does not follow the system font scale.
            this.setTextSize(0, ScreenUtils.dpToPx(20.0f).toFloat())
            this.setTextColor(getColor(parent.context, R.color.ij))
        })
    }
}
