package app.reader.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import app.util2.AppHelper
import com.toon.novel.ease.R

/**
 * The comment-count badge drawn after a paragraph: [count] in a rounded bubble, sized from the
 * screen [density]. [iconType] is the segment's icon type as the server sends it; the badge is
 * drawn the same way for every type.
 */
class CommentCountSpan(
    val count: String,
    val iconType: Int,
    private val density: Float,
) : ReplacementSpan() {

    private val textSize = 10f * density
    private val paddingH = 5f * density
    private val paddingV = 2f * density
    private val marginStart = 4f * density

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val textPaint = Paint(paint).apply { textSize = this@CommentCountSpan.textSize }
        // The badge takes the margin, the padding on both sides and the count's width.
        return (marginStart + paddingH * 2 + textPaint.measureText(count)).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textPaint = Paint(paint).apply {
            textSize = this@CommentCountSpan.textSize
            isAntiAlias = true
        }
        val textWidth = textPaint.measureText(count)
        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        // The bubble is centred on the line's text, between ascent and descent of the line.
        val centerY = y + (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2
        val rect = RectF(
            x + marginStart,
            centerY - textHeight / 2 - paddingV,
            x + marginStart + textWidth + paddingH * 2,
            centerY + textHeight / 2 + paddingV
        )
        val background = Paint().apply {
            isAntiAlias = true
            color = AppHelper.getColor(R.color.pp)
        }
        val radius = rect.height() / 2
        canvas.drawRoundRect(rect, radius, radius, background)
        textPaint.color = AppHelper.getColor(R.color.po)
        val baseline = rect.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2
        canvas.drawText(count, rect.left + paddingH, baseline, textPaint)
    }
}
