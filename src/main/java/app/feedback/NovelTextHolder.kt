/*
 * Base text row that sets the text only when bindData stores a new item, yet applies the reader
 * color on every bind.
 */
package app.feedback

import android.widget.TextView
import app.fiction.TextLayoutItem

open class NovelTextHolder(itemView: TextView) : BaseNovelHolder<TextLayoutItem>(itemView) {
    protected val titleView = itemView

    open fun bindText(data: TextLayoutItem): Boolean {
        val result = bindData(data)
        if (!result) {
            titleView.text = data.visibleText
        }
        val config = NovelTextHelper.instance().pageModel!!.fictionReaderConfig
        titleView.setTextColor(config.color)
        return true
    }
}
