/*
 * Clickable span that passes its grammar match to the listener when tapped, and draws with the
 * spell-check underline style.
 */
package app.ui.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.comic.model.GrammarCheckResult
import spellcheck.SpellUnderlineStyle

class ClickableHintSpan(val listener: SpanClickListener, val linkData: GrammarCheckResult.GrammarMatch) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        listener.onClick2(linkData)
    }

    override fun updateDrawState(ds: TextPaint) {
        // A new style object is made on every draw and applied to the paint.
        SpellUnderlineStyle().updateDrawState(ds)
    }
}
