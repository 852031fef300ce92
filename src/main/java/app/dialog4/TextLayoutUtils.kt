/*
 * Lays out text the way a TextView would and truncates it to a line limit, adding a coloured
 * suffix. createStaticLayout copies the view's paint and line spacing into a StaticLayout, and on
 * newer API levels also its break, hyphenation, justification, fallback-spacing and direction
 * settings. The two ellipsize methods use it to find where line maxLines must end for the suffix
 * to fit. They then rebuild the view's text through ColorFulThemeTextView's append and applyText
 * calls. Both read textView.width, which is zero until the view has been laid out.
 */
package app.dialog4

import android.graphics.Rect
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ColorFulThemeTextView

object TextLayoutUtils {
    fun createStaticLayout(textView: TextView, text: CharSequence, width: Int): StaticLayout {
        // API 23 and above use the Builder; older levels fall back to the deprecated constructor,
        // which only takes alignment, spacing and font padding.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, width)
                .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
                .setBreakStrategy(textView.breakStrategy)
                .setHyphenationFrequency(textView.hyphenationFrequency)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setJustificationMode(textView.justificationMode)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setUseLineSpacingFromFallbacks(textView.isFallbackLineSpacing)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder.setTextDirection(textView.textDirectionHeuristic)
            }
            val layout = builder.build()
            val bounds = Rect()
            layout.getLineBounds(layout.lineCount - 1, bounds)
            layout
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(
                text,
                textView.paint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                textView.lineSpacingMultiplier,
                textView.lineSpacingExtra,
                textView.includeFontPadding
            )
        }
    }

    @JvmStatic
    fun ellipsizeWithSuffix(
        textView: ColorFulThemeTextView,
        suffixText: String,
        maxLines: Int,
    ) {
        // The width available for text is the view's width minus its horizontal padding.
        val originalWidth = textView.width - textView.paddingLeft - textView.paddingRight
        val staticLayout =
            createStaticLayout(textView, textView.text, originalWidth)

        // Text that needs fewer than maxLines lines is left untouched.
        if (staticLayout.lineCount < maxLines) return

        // With exactly maxLines lines and no ellipsis on the last one, the text already fits and
        // nothing changes.
        if (staticLayout.lineCount == maxLines
            && staticLayout.getEllipsisCount(maxLines - 1) <= 0
        ) return

        // The extra pixel makes up for toInt truncating the measured width: 37.6 px becomes 37 + 1
        // = 38.
        val suffixWidth = textView.paint.measureText(suffixText).toInt() + 1
        // The width is clamped at zero when the suffix is wider than the view.
        val maxWidth = (originalWidth - suffixWidth).let { if (it < 0) 0 else it }

        val lastLineText =
            textView.text.subSequence(staticLayout.getLineStart(maxLines - 1), textView.text.length)
        // The text from the start of line maxLines onward is laid out again in the narrower width,
        // so its first line is what still fits beside the suffix.
        val lastAppendLine = createStaticLayout(textView, lastLineText, maxWidth)

        // lastLineText begins where line maxLines - 2 ends, so adding the two offsets gives a
        // position in the full text. With maxLines 2, a first line ending at 20 and a narrowed
        // line ending at 15, the first 35 characters are kept. maxLines must be at least 2, since
        // line index maxLines - 2 is read.
        val endIndex =
            staticLayout.getLineEnd(maxLines - 2) + lastAppendLine.getLineEnd(0)

        var newText = textView.text.subSequence(0, endIndex)

        // One trailing newline and then all trailing spaces are dropped, so the suffix follows the
        // last visible character directly.
        if (newText.endsWith("\n")) newText = newText.subSequence(0, newText.length - 1)
        while (newText.endsWith(" ")) {
            newText = newText.subSequence(0, newText.length - 1)
        }

        // An empty result skips both appends, so only the suffix is added.
        if (!TextUtils.isEmpty(newText)) {
            textView.plainText.append(newText)
            textView.spannableText.append(newText)
        }
        // The suffix is appended in colour R.color.po, and applyText then pushes the assembled
        // text to the view.
        textView.appendColored(suffixText, ForegroundColorSpan(textView.context.resources.getColor(R.color.po)))
        textView.applyText()
        textView.text.toString()
        staticLayout.height
    }

    /**
     * Performs the same truncation as ellipsizeWithSuffix, but clears the view and hands the kept
     * text, possibly empty, to onEllipsized before the suffix is added.
     */
    @JvmStatic
    fun ellipsizeWithSuffixAndCallback(
        textView: ColorFulThemeTextView,
        suffixText: String,
        maxLines: Int,
        onEllipsized: (CharSequence) -> Unit
    ) {
        val originalWidth = textView.width - textView.paddingLeft - textView.paddingRight
        val staticLayout = createStaticLayout(textView, textView.text, originalWidth)

        if (staticLayout.lineCount < maxLines) return
        if (staticLayout.lineCount == maxLines && staticLayout.getEllipsisCount(maxLines - 1) <= 0) {
            return
        }

        val suffixWidth = textView.paint.measureText(suffixText).toInt() + 1
        val maxWidth = (originalWidth - suffixWidth).let { if (it < 0) 0 else it }

        val lastLineText =
            textView.text.subSequence(staticLayout.getLineStart(maxLines - 1), textView.text.length)
        val lastAppendLine = createStaticLayout(textView, lastLineText, maxWidth)

        val endIndex =
            staticLayout.getLineEnd(maxLines - 2) + lastAppendLine.getLineEnd(0)

        val newText = textView.text.subSequence(0, endIndex).let {
            var s = it
            if (s.endsWith("\n")) s = s.subSequence(0, s.length - 1)
            while (s.endsWith(" ")) s = s.subSequence(0, s.length - 1)
            s
        }

        // The view is cleared before the callback runs, so whatever the callback appends lands
        // ahead of the suffix.
        textView.clear()
        onEllipsized.invoke(newText)
        textView.appendColored(
            suffixText,
            ForegroundColorSpan(textView.context.resources.getColor(R.color.po))
        )
        textView.applyText()
    }
}
