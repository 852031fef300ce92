package app.fiction.html

import android.text.style.AlignmentSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import app.text.style.BoldSpan
import app.text.style.ItalicSpan

/**
 * Fresh copies of the editor's style spans, so that one style can be set on several ranges (a span
 * object can cover only one range of a text). Spans of other kinds come back as they are.
 */
object SpanFactory {

    @JvmStatic
    fun create(span: Any?): Any? = when (span) {
        is BoldSpan -> BoldSpan()
        is ItalicSpan -> ItalicSpan()
        is StrikethroughSpan -> StrikethroughSpan()
        is AlignmentSpan -> AlignmentSpan.Standard(span.alignment)
        is StyleSpan -> StyleSpan(span.style)
        else -> span
    }
}
