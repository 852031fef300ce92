package app.greeting

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.nav.UrlBuilder
import com.toon.novel.ease.R

class LinkClickSpan(private val textView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        val builder = UrlBuilder()
        // The privacy settings page is the link's host, as PrivacySettingsSpan builds it.
        builder.setHostFromResource(R.string.bkl)
        // The clicked view's context is used to open the built link.
        builder.open(widget.context)
    }

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        // Set after super so the colour and underline override the default link styling.
        paint.color = ContextCompat.getColor(textView.context, R.color.ob)
        paint.isUnderlineText = true
    }
}
