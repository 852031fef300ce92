/*
 * Fits a paragraph onto pages line by line. layoutFor builds a StaticLayout once and reuses it
 * across pages. Starting at startLine, it adds whole lines while each line's baseline stays within
 * maxHeight. When a line does not fit, the lines before it become visibleText and visibleHeight.
 * When every line fits, truncated is set and the cached layout is dropped. Subclasses supply text
 * through checkText, which must leave text non-null before layout.
 */
package app.fiction

import android.graphics.Rect
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.widget.TextView
import java.util.Objects

/**
 * 标题或者段落内容。
 *
 * 直接将一整段内容转换为 [StaticLayout]，
 * 然后从段落的保留位置开始，分页计算高度。
 * 同时缓存下个起始位置的下标和可以展示的 [CharSequence]。
 */
open class TextLayoutItem : BaseItem() {
    /**
     * 原始的文字内容。
     */
    var text: CharSequence? = null

    /**
     * 文字内容转换成为布局。
     */
    var layout: StaticLayout? = null

    /**
     * 这个段落已经展示的行数。
     */
    var startLine = 0

    var spare = 0

    /**
     * 当前分页中可以展示的内容。
     */
    var visibleText: CharSequence? = null

    /**
     * 段落剩余的内容已经全部排入当前分页。
     */
    var truncated = false

    var remainingText: CharSequence? = null
    var lastLine = -1

    open fun checkText() {
        Objects.requireNonNull(text, "text is null")
    }

    open fun layoutFor(view: TextView, width: Int, maxHeight: Int) {
        checkText()

        // Null is only reached here when an override of checkText does not throw.
        val staticLayout = text ?: return

        var layout = layout
        // The layout is built once and kept across calls, so a different width passed later is
        // ignored until the layout is cleared.
        if (layout == null) {
            layout = buildLayout(staticLayout, width, view)
            this.layout = layout
        }

        // 计算布局高度。
        var offset = 0
        var height = 0

        val lineCount = layout.lineCount

        // Lines beyond view.maxLines are never counted.
        val linesToShow = if (lineCount > view.maxLines) view.maxLines else lineCount
        for (k in startLine until linesToShow) {
            // Fit is tested against the baseline, not the bottom. With offset 900, a baseline 40
            // below the line top and maxHeight 950, the total of 940 fits, and offset then grows
            // by the full line height, which may pass 950.
            val lineBottom = offset + layout.getLineBaseline(k) - layout.getLineTop(k)
            if (lineBottom <= maxHeight) {
                offset += layout.getLineBottom(k) - layout.getLineTop(k)
                height = offset
                lastLine = k
            } else {
                // lastLine is never reset here, so this early return only happens if no line has
                // fitted in any call; visibleHeight and visibleText then stay as they were.
                if (lastLine < 0) {
                    return
                }

                visibleHeight = height
                // Runs from the first character of startLine up to, but not including, line k.
                visibleText = staticLayout.subSequence(
                    layout.getLineStart(startLine),
                    layout.getLineStart(k)
                )
                return
            }
        }

        // Also reached with a height of 0 when startLine is at or past linesToShow.
        visibleHeight = height
        truncated = true
        visibleText = if (startLine == 0) {
            staticLayout
        } else {
            staticLayout.subSequence(
                layout.getLineStart(startLine),
                staticLayout.length
            )
        }
        // Clearing the layout makes the next call rebuild it from text.
        this.layout = null
    }

    companion object {
        /**
         * 构造 StaticLayout。
         */
        @JvmStatic
        fun buildLayout(text: CharSequence, width: Int, view: TextView): StaticLayout {
            // On API 23 and later, the builder copies the view's spacing, break strategy,
            // hyphenation and max lines, plus justification, fallback spacing and text direction
            // on later levels. Older versions pass only spacing and font padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val builder = StaticLayout.Builder.obtain(text, 0, text.length, view.paint, width)
                    .setLineSpacing(view.lineSpacingExtra, view.lineSpacingMultiplier)
                    .setBreakStrategy(view.breakStrategy)
                    .setHyphenationFrequency(view.hyphenationFrequency)
                    .setMaxLines(view.maxLines)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setJustificationMode(view.justificationMode)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    builder.setUseLineSpacingFromFallbacks(view.isFallbackLineSpacing)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    builder.setTextDirection(view.textDirectionHeuristic)
                }

                val layout = builder.build()

                val bounds = Rect()
                layout.getLineBounds(layout.lineCount - 1, bounds)

                return layout
            } else {
                return StaticLayout(
                    text, view.paint, width, Layout.Alignment.ALIGN_NORMAL,
                    view.lineSpacingMultiplier, view.lineSpacingExtra, view.includeFontPadding
                )
            }
        }
    }
}
