/*
 * A clickable span on one word of a proofread paragraph. When tapped, it removes every background
 * highlight from the paragraph's spannable and highlights only this word. It saves the word's
 * range on the ContentItem and sets the text again. It then reports, through the holder's
 * dataProvider, the correction candidates of each flagged phrase that covers the word, together
 * with (serNo, start, end).
 */
package app.ui3

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.View
import app.editor.CorrectWordsItem
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * 点击wordspan的回调，将span背景色设置为选中色，选中范围设置为span的范围
 *
 * @param text                整段文字的spanablestring
 * @param host                用于获取颜色和结果回调
 * @param start               该点击span的开始边界的位置
 * @param word                该点击span里的word
 * @param item                整段文字
 * @param textView            显示整段文字的TextView
 */
internal class WrongWordClickSpan(
    private val text: SpannableString,
    private val host: WrongWordsViewHolder,
    private val start: Int,
    private val word: String,
    private val item: ContentItem,
    private val textView: MTypefaceTextView
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Every BackgroundColorSpan in the paragraph is removed, so at most this one highlight
        // remains. Only this item's saved range changes; other ContentItems keep theirs.
        val spans = text.getSpans(0, text.length, BackgroundColorSpan::class.java)
        for (span in spans) {
            text.removeSpan(span)
        }
        val colorSpan1 =
            BackgroundColorSpan(host.context2.resources.getColor(R.color.sn))
        text.setSpan(
            colorSpan1,
            start,
            start + word.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The range is saved on the item so WrongWordsViewHolder.bind can redraw the highlight
        // after the row is rebound.
        item.highlightStart = start
        item.highlightLength = word.length
        // The text is assigned again so the TextView redraws with the new span.
        textView.text = text
        // If dataProvider is null, the highlight still changes but nothing is reported.
        host.dataProvider?.onResult(
            buildList {
                // A flagged phrase counts when it starts at or before the word and ends at or
                // after it. For example, "ab cd" at offset 5 spans 5..10, and tapping "cd" (8..10)
                // matches, since 5 <= 8 and 10 >= 10.
                val wordsOfClickSpan = item.words.filter {
                    it.startOffset <= start
                            && it.startOffset + it.wrongWords.length >= start + word.length
                }

                for (words in wordsOfClickSpan) {
                    // Phrases with the same wrongWords and startOffset merge into one
                    // CorrectWordsItem, whose set collects their corrections. A null correction
                    // becomes "", and repeated corrections collapse in the set.
                    val correctWords =
                        find { it.wrongWord == words.wrongWords && it.startOffset == words.startOffset }
                    if (correctWords == null) {
                        add(CorrectWordsItem(words.wrongWords, mutableSetOf(words.correctWords ?: "")).apply {
                            startOffset = words.startOffset
                            // endOffset receives item.serNo, not a character position.
                            endOffset = item.serNo
                        })
                    } else {
                        correctWords.correctWordSet?.add(words.correctWords ?: "")
                    }
                }
            },
            Triple(item.serNo, start, start + word.length)
        )
    }
}
