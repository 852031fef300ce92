/*
 * Builds a styled paragraph for paging. checkText turns the parsed markdown content into a
 * spannable with bold, italic and bold-italic spans, appends a transparent placeholder, and stores
 * the result as text. layoutFor sets the paragraph's alignment on the view and narrows the width
 * by the side margins, then runs the inherited line-fitting.
 */
package app.fiction

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.widget.TextView
import app.fiction.reader.ReaderLayoutInfo
import app.util2.ScreenUtils

/**
 * 小说段落文字内容。
 * 支持内容对齐和简单的 markdown 标记。
 */
class FictionTextItem(val fictionItem: ReaderLayoutInfo) : TextLayoutItem() {

    // 段落末尾追加的透明占位文字
    val placeholder = "++++"

    companion object {
        val MARGIN = ScreenUtils.dpToPx(24f)
    }

    override fun checkText() {
        // The text is built only once, so later calls keep the existing spannable.
        if (text != null) return

        // 处理 markdown
        val markdownItem = fictionItem.image
        val rawText = markdownItem.contentText

        val spannable = SpannableStringBuilder(rawText)

        val arrayBold = markdownItem.arrayBold
        applySpans(Typeface.BOLD, arrayBold, spannable)

        val arrayItalics = markdownItem.arrayItalics
        applySpans(Typeface.ITALIC, arrayItalics, spannable)

        val arrayBoldItalics = markdownItem.arrayBoldItalics
        applySpans(Typeface.BOLD_ITALIC, arrayBoldItalics, spannable)

        fictionItem.title = spannable

        // The placeholder takes up layout space but draws in a transparent colour.
        val placeholder = SpannableStringBuilder(placeholder)
        placeholder.setSpan(
            ForegroundColorSpan(Color.TRANSPARENT),
            0,
            placeholder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.append(placeholder)

        text = spannable
    }

    override fun layoutFor(view: TextView, width: Int, maxHeight: Int) {
        // 居中需要固定排版位置
        view.gravity = getGravity()

        // MARGIN is taken off each side: with a width of 1080 and MARGIN at 72 px, lines are laid
        // out at 936.
        super.layoutFor(view, width - MARGIN * 2, maxHeight)
    }

    fun getGravity(): Int {
        val markdownItem = fictionItem.image

        // Right alignment wins when both the right and the center flags are set.
        val gravity = when {
            markdownItem.isRight -> Gravity.END
            markdownItem.isCenter -> Gravity.CENTER
            else -> Gravity.NO_GRAVITY
        }
        return gravity
    }

    /**
     * The list holds start/end pairs with inclusive ends: [0,4,10,12] styles 0..5 and 10..13
     * exclusive, and an odd trailing entry is ignored.
     */
    private fun applySpans(style: Int, list: List<Int>, builder: SpannableStringBuilder) {
        // 总文字长度
        val length = builder.length
        for (i in 1 until list.size step 2) {
            val index = list[i - 1]
            var end = list[i] + 1
            // The first start at or past the text end stops the loop and skips all later pairs.
            if (index >= length) break
            // Ends are clamped: with length 8, the pair [5,20] styles 5..8.
            if (end >= length) end = length
            builder.setSpan(StyleSpan(style), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
