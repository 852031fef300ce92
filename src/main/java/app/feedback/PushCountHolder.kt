/*
 * Inflates a row with a single text view, and fills that view from a push status with a label plus
 * the push count.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.fiction.OfferItem
import app.social2.PushStatusResponse
import app.util2.AppContext
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class PushCountHolder(parent: ViewGroup) :
    BaseNovelHolder<OfferItem>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.a90,
            parent,
            false
        )
    ) {
    val pushCountView = itemView.findViewById<TextView>(R.id.bq0)

    fun bindPushCount(status: PushStatusResponse.PushStatus) {
        // Picks one of two labels depending on whether the item has already been pushed, then
        // appends a space and the count, giving the label followed by ' 12' for a count of 12. The
        // lambda is called immediately, so the text is built at once.
        val titleText = {
            val text =
                if (status.isPushed) AppContext.getString3(R.string.bgi) else AppContext.getString3(R.string.bgh)
            buildString {
                append(text)
                append(' ')
                append(status.pushCount)
            }
        }()
        pushCountView.text = titleText
    }

    companion object {
        @JvmField
        val minHeight = ScreenUtils.dpToPx(60f)
    }
}
