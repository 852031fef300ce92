/*
 * A clickable span that, when tapped, opens a URL built with its host from R.string.bkl. It draws
 * its text underlined, in the R.color.op colour resolved from the given text view's context.
 */
package app.feed2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.nav.UrlBuilder
import com.toon.novel.ease.R

class PrivacySettingsSpan(val textView: TextView) : ClickableSpan() {

    override fun onClick(widget: View) {
        val urlBuilder = UrlBuilder()
        urlBuilder.setHostFromResource(R.string.bkl)
        urlBuilder.open(widget.context)
    }

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        paint.color =
            ContextCompat.getColor(textView.context, R.color.op)
        paint.isUnderlineText = true
    }
}
