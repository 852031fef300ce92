/*
 * Shows one suggested word as tappable text. A tap passes the owning CorrectWordsItem and the
 * chosen word to the listener. The factory sets that listener, and while it is null a tap does
 * nothing.
 */
package app.editor

import android.view.ViewGroup
import android.widget.TextView
import recycler.types.BaseTypeHolder
import com.toon.novel.ease.R

class CorrectWordsViewHolder(parent: ViewGroup): BaseTypeHolder<Any?>(parent, R.layout.ze) {
    companion object {
        const val TYPE_ITEM = 0
    }


    var listener: VoiceInputCallback? = null

    override fun bind(item: Any?) {
        val correctWordItem = item as CorrectWords
        val correctTextView = itemView.findViewById<TextView>(R.id.cif)
        correctTextView.text = correctWordItem.correctWords
        correctTextView.setOnClickListener {
            listener?.onReplaceRequested(correctWordItem.wordItem, correctWordItem.correctWords)
        }
    }
}
