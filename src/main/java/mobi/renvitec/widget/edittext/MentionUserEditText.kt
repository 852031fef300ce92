/*
 * Keeps user mentions inside an editable text field as whole tokens. insertMention writes the
 * display text at the cursor and marks it, together with the one character before it, with a
 * MentionSpan carrying the user id, plus a color span. onSelectionChanged keeps selection edges
 * out of any span's inside, and onTextChanged removes a mention whole after a one-character
 * deletion at its end, reporting the user id to the registered listener.
 */
package mobi.renvitec.widget.edittext

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R

class MentionUserEditText : LabelEditText {

    private var spanDeletedListener: OnSpanDeletedListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun insertMention(showText: String, userId: Long) {
        val stringBuilder = StringBuilder()
        stringBuilder.append(showText)
        text?.insert(selectionStart, "$stringBuilder ")
        val spannable = SpannableString(text)
        val textColor = ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                R.color.oi
            )
        )

        val length2 = selectionEnd
        val start = length2 - showText.length - 2
        val length1 = length2 - 1
        val mentionSpan = MentionSpan(userId, stringBuilder.toString())
        spannable.setSpan(mentionSpan, start, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(textColor, start, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(spannable)
        setSelection(length2)
    }

    fun setOnSpanDeletedListener(spanDeletedListener: OnSpanDeletedListener?) {
        this.spanDeletedListener = spanDeletedListener
    }

    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val mentionSpans = text?.getSpans(0, text?.length ?: 0, MentionSpan::class.java)
        if (mentionSpans != null 
            && mentionSpans.isNotEmpty()
        ) {
            for (mentionSpan in mentionSpans) {
                var newSelStart = selStart
                var newSelEnd = selEnd
                val mentionSpanStart = text?.getSpanStart(mentionSpan) ?: 0
                val mentionSpanEnd = text?.getSpanEnd(mentionSpan) ?: 0
                // For a span over 3..7, a cursor at 5 yields 3 and 7 here and, being collapsed, is
                // moved to 7; a selection 2..5 becomes 2..7.
                if (mentionSpanStart + 1 <= newSelStart && newSelStart < mentionSpanEnd) {
                    newSelStart = mentionSpanStart
                }
                if (mentionSpanStart + 1 <= newSelEnd && newSelEnd < mentionSpanEnd) {
                    newSelEnd = mentionSpanEnd
                }
                // setSelection calls back into this method, but edges now on span boundaries fail
                // both checks, so the second pass changes nothing.
                if (newSelStart != selStart || newSelEnd != selEnd) {
                    if (selStart == selEnd) {
                        setSelection(mentionSpanEnd)
                    } else {
                        setSelection(newSelStart, newSelEnd)
                    }
                }
            }
        }
    }

    public override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Example: with "@Ann" spanning 3..7, backspacing the "n" at 6 leaves the span at 3..6
        // with start 6, and deleting the space at 7 leaves it at 3..7 with start 7; both remove
        // the whole mention.
        if (lengthBefore == 1 && lengthAfter == 0) {
            val spans = this.text?.getSpans(0, this.text?.length ?: 0, MentionSpan::class.java)
            if (spans != null) {
                for (span in spans) {
                    val showText = span.showText
                    if (showText != null && getText()?.getSpanEnd(span) == start && getText() != null) {
                        this.text?.delete(getText()!!.getSpanStart(span), getText()!!.getSpanEnd(span))
                        spanDeletedListener?.onSpanDeleted(span.userId)
                    }
                }
            }
        }
    }

    /**
     * Both overrides leave the paint untouched, so this span only carries the id and text; the
     * color comes from the separate ForegroundColorSpan.
     */
    inner class MentionSpan(var userId: Long, var showText: String?) : MetricAffectingSpan() {
        override fun updateDrawState(ds: TextPaint) {}
        override fun updateMeasureState(p: TextPaint) {}
    }

    fun interface OnSpanDeletedListener {
        fun onSpanDeleted(userId: Long)
    }
}
