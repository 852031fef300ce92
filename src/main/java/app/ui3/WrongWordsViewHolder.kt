/*
 * Renders one ContentItem into a TextView. Each flagged phrase is underlined and coloured, each
 * space-separated word inside it becomes a WrongWordClickSpan, and a saved highlight is drawn
 * again. All spans share one SpannableString, which the click spans later edit in place.
 * LinkMovementMethod passes taps to those spans. The owner sets dataProvider, which the click
 * spans use to report results.
 */
package app.ui3

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.ViewGroup
import app.contribution6.ResultCallback2
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView
import recycler.types.BaseTypeHolder

internal class WrongWordsViewHolder(parent: ViewGroup) :
    BaseTypeHolder<Any?>(parent, R.layout.zd) {

    var dataProvider: ResultCallback2? = null
    override fun bind(data: Any?) {
        // Any data that is not a ContentItem fails here with a ClassCastException.
        val item = data as ContentItem
        val textView = itemView.findViewById<MTypefaceTextView>(R.id.cid)

        val spl = SpannableString(item.content)

        val spans = spl.getSpans(0, spl.length, BackgroundColorSpan::class.java)
        for (span in spans) {
            spl.removeSpan(span)
        }

        for (wrongWordsItem in item.words) {
            // Each flagged word records the row's adapter position at bind time.
            wrongWordsItem.rowPosition = adapterPosition
            // startOffset plus the phrase length must lie within content; otherwise setSpan throws
            // IndexOutOfBoundsException.
            spl.setSpan(
                UnderlineSpan(),
                wrongWordsItem.startOffset,
                wrongWordsItem.startOffset + wrongWordsItem.wrongWords.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val content: String = wrongWordsItem.wrongWords

            var searchFrom = 0
            // The phrase is split on single spaces, and blank pieces from double spaces are
            // skipped. Because searchFrom moves forward, repeated words map to successive
            // occurrences: "ab ab" at offset 0 gives starts 0 and 3.
            content.split(*arrayOf(" ")).forEach { word ->
                if (word.isBlank()) return@forEach
                // indexOf finds the next occurrence after the previous word. For example, "ab cd" at startOffset 5 gives
                // "cd" a start of 3 + 5 = 8.
                val wordIndex = content.indexOf(word, searchFrom)
                searchFrom = wordIndex + word.length
                val wordStart = wordIndex + wrongWordsItem.startOffset

                // Each word gets its own span with its own start, so a tap reports exactly that
                // word. The span shares spl, so its edits change this same text.
                spl.setSpan(
                    WrongWordClickSpan(
                        spl,
                        this@WrongWordsViewHolder,
                        wordStart,
                        word!!,
                        item,
                        textView
                    ),
                    wordStart,
                    wordStart + word.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 需要标记点
                if (item.highlightStart != -1 && item.highlightLength != 0) {
                    // The saved range is drawn only when a tap has recorded one. Because this sits
                    // inside the word loop, the span is added once per word, and the click span's
                    // removal loop clears them all.
                    val colorSpan2 = BackgroundColorSpan(context2.resources.getColor(R.color.sn))

                    spl.setSpan(colorSpan2,item.highlightStart, item.highlightStart + item.highlightLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // The colour is added inside the word loop, so a phrase with no non-blank words
                // keeps its underline but gets no colour and no click span.
                spl.setSpan(
                    ForegroundColorSpan(context2.resources.getColor(R.color.sl)),
                    wrongWordsItem.startOffset,
                    wrongWordsItem.startOffset + wrongWordsItem.wrongWords.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        textView.text = spl
        // LinkMovementMethod is what sends taps on the text to the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }


}
