/*
 * Builds the footer row in code, with no layout file, and decides on each bind whether it shows,
 * from the view model's current episode. The click handler is attached once, when the row is
 * created, so binding only changes color, visibility and clickability.
 */
package app.feed.holders

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.BinderViewHolder
import app.config.ThemeConfig
import app.dialog4.setDebouncedClickListener
import app.reader.BaseReadViewModel
import app.util2.ScreenUtils
import com.drakeet.multitype.ItemViewBinder
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * The last row of the reader's list: "Continue reading" while the current episode has a next one,
 * which opens it; on the last episode the row stays as bottom space only.
 */
class FooterItemBinder(
    private val viewModel: BaseReadViewModel<*>,
    private val config: ThemeConfig?,
) : ItemViewBinder<FooterItem, BinderViewHolder>() {

    /**
     * The row is a fixed 48dp tall with centered 14dp text, and its debounced click calls
     * gotoNext.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        val textView = MTypefaceTextView(parent.context)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(48f))
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        textView.setText(R.string.o2)
        textView.setDebouncedClickListener { viewModel.gotoNext() }
        return BinderViewHolder(textView)
    }

    override fun onBindViewHolder(holder: BinderViewHolder, item: FooterItem) {
        holder.data = item
        val textView = holder.itemView as TextView
        // Without a theme config the text keeps its default color.
        config?.let { textView.setTextColor(it.color) }
        // A null episode value counts the same as having no next episode.
        val hasNext = viewModel.getEpisodeLive().value?.nextEpisode != null
        // INVISIBLE rather than GONE keeps the 48dp height, so the row still reserves bottom
        // space.
        textView.visibility = if (hasNext) View.VISIBLE else View.INVISIBLE
        // Clicks are turned off along with visibility, so a hidden row does not call gotoNext.
        textView.isClickable = hasNext
    }
}
