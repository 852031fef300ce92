/*
 * Empties one text view inside a bound row and colors it with the reader's current color.
 */
package app.fiction.content

import android.view.View
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.social2.TopicFeedItem

class FontColorBinder(private val fragment: FictionContentFragment): Function2<TopicFeedItem, View, Unit> {
    override fun invoke(commentItem: TopicFeedItem, view: View) {
        view.findViewById<MTypefaceTextView>(R.id.chb).also {
            // Clearing first leaves the view blank, whatever it showed before.
            it.text = null
            it.setTextColor(fragment.getReaderSettings().color)
        }
    }
}
