package app.comments.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.BinderViewHolder
import app.reader5.ReadModeTheme
import app.util2.ScreenUtils
import com.drakeet.multitype.ItemViewBinder
import com.toon.novel.ease.R
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * The closing row of an episode: "The end" on an episode with no next one, otherwise the hint
 * that scrolling on reads the next episode. Its text takes the reader theme's colours at each bind.
 */
class ContentEndBinder(
    private val activity: BeldaVikReaderActivity,
    private val theme: ReadModeTheme,
) : ItemViewBinder<ContentEndItem, BinderViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        val textView = MTypefaceTextView(activity)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = ScreenUtils.dpToPx(16f)
        textView.setPadding(padding, padding, padding, padding)
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        return BinderViewHolder(textView)
    }

    override fun onBindViewHolder(holder: BinderViewHolder, item: ContentEndItem) {
        holder.data = item
        val textView = holder.itemView as TextView
        textView.setTextColor(theme.getTextColor())
        textView.setText(if (item.episode.nextEpisode == null) R.string.api else R.string.i9)
    }
}
