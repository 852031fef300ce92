/*
 * Clickable text span. A click opens a link built from a host string resource with userId as a
 * parameter, and clicks are ignored when userId is 0. The span draws its text in a resource color
 * without underline.
 */
package app.diagnostics2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R

class UserLinkSpan(private val userId: Long, private val textView: TextView) : ClickableSpan() {

    override fun onClick(widget: View) {
        if (userId != 0L) {
            val builder = app.nav.UrlBuilder().setHostFromResource(R.string.bl1)
            builder.putString("userId", userId.toString())
            builder.open(textView.context)
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        // super applies the default link styling first, and the color and underline are then
        // overridden.
        super.updateDrawState(paint)
        paint.color = ContextCompat.getColor(textView.context, R.color.oi)
        paint.isUnderlineText = false
    }
}
