/*
 * Extension helpers that restyle the text of an EditText or TextView through spans.
 * applySelectionColor recolors one validated range after stripping color, underline and click
 * spans from it. highlightWords repaints every occurrence of a word, giving the selected one its
 * own look, and applyEditHighlightMatch marks one grammar match. The clear functions strip span
 * types across the whole text, and the JvmName makes all of these callable from Java as static
 * methods of SpanUtils.
 */
@file:JvmName("SpanUtils")

package app.ui.text

import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.comic.model.GrammarCheckResult.GrammarMatch
import com.toon.novel.ease.R

/**
 * Rejects a reversed or out-of-range selection silently. getSpans returns every span overlapping
 * the range, so a span reaching past the selection is removed whole, not trimmed; only the text
 * color is set again afterwards.
 */
fun EditText.applySelectionColor(startIndex: Int, endIndex: Int) {
    // 校验选区范围
    if (endIndex < startIndex || startIndex < 0 || endIndex > text.length) return
    // 移除旧颜色
    text.getSpans(startIndex, endIndex, ForegroundColorSpan::class.java)
        .forEach { span -> text.removeSpan(span) }

    // 移除旧背景
    text.getSpans(startIndex, endIndex, BackgroundColorSpan::class.java)
        .forEach { span -> text.removeSpan(span) }

    // 移除旧下划线
    text.getSpans(startIndex, endIndex, UnderlineSpan::class.java)
        .forEach { span -> text.removeSpan(span) }

    // 移除旧点击事件span
    text.getSpans(startIndex, endIndex, ClickableSpan::class.java)
        .forEach { span -> text.removeSpan(span) }

    // 设置选区字体颜色
    text.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.me)),
        startIndex,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

}


/**
 * 给编辑框的文字添加背景色
 */
fun EditText.highlightWords(
    words: String,
    startIndexes: List<Int>,
    selectedIndex: Int
) {

    // 移除所有旧背景和字体span
    text.getSpans(0, text.length, BackgroundColorSpan::class.java)
        .forEach {
        text.removeSpan(it)
    }
    text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        .forEach {
        text.removeSpan(it)
    }

    // Every start must keep start plus the word length within the text, since setSpan rejects
    // ranges past the end. Example: word cat, starts 0 and 10, selectedIndex 10 gives 10 to 13
    // background sp and text qi, and 0 to 3 background pj and text sp. The clearing above spans
    // the whole text, so selection colors from applySelectionColor are lost while underline and
    // click spans stay.
    startIndexes.forEach { start ->
        val end = start + words.length

        if (start == selectedIndex) {
            // 被选中的单词
            text.setSpan(
                BackgroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.sp
                    )
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.qi
                    )
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // 普通单词
            text.setSpan(
                BackgroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.pj
                    )
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.sp
                    )
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}

/**
 * 清除所有高亮和标记
 */
fun EditText.clearAllSpans() {
    // Leaves every span type other than these four in place.
    text.getSpans(0, text.length, BackgroundColorSpan::class.java).forEach {
        text.removeSpan(it)
    }
    text.getSpans(0, text.length, ForegroundColorSpan::class.java).forEach {
        text.removeSpan(it)
    }
    text.getSpans(0, text.length, UnderlineSpan::class.java).forEach {
        text.removeSpan(it)
    }
    text.getSpans(0, text.length, ClickableSpan::class.java).forEach {
        text.removeSpan(it)
    }
}

fun TextView.applyEditHighlightMatch(matches: GrammarMatch) {
    // Work on the shown buffer itself; plain text is first swapped for a Spannable buffer
    if (text !is Spannable) setText(text, TextView.BufferType.SPANNABLE)
    val shown = text as Spannable
    // Clear only the background color spans, preserving other spans
    val spans = shown.getSpans(
        0,
        text.length,
        BackgroundColorSpan::class.java
    )
    for (span in spans) {
        shown.removeSpan(span)
    }

    // Ensure the offset and matchEnd are valid
    if (matches.offset >= 0 && matches.matchEnd >= 0) {
        // Create the background color span
        val color = BackgroundColorSpan(ContextCompat.getColor(context, R.color.pj))
        // The highlight covers editViewOffset up to editViewOffset plus length, and
        // INCLUSIVE_EXCLUSIVE makes text typed at its start join it while text typed at its end
        // does not.
        val spannable: Spannable = shown

        // Set the new highlighted span
        spannable.setSpan(
            color,
            matches.editViewOffset,
            matches.editViewOffset + matches.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
}


/**
 * Removes only background spans, so text colors set by applySelectionColor or highlightWords stay.
 */
fun EditText.clearBackgroundSpans() {
    text.getSpans(0, text.length, BackgroundColorSpan::class.java).forEach {
        text.removeSpan(it)
    }
}
