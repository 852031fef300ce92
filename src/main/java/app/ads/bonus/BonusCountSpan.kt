/*
 * A replacement span that draws a 14dp icon followed by the text " +count" in place of the
 * characters it covers. getSize reserves the icon width plus the measured text width. draw places
 * the icon at x, centred between top and bottom, then draws the text from the icon's right edge.
 */
package app.ads.bonus

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import app.util2.AppHelper
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class BonusCountSpan(val count: Int) : ReplacementSpan() {
    private val iconSize = ScreenUtils.dpToPx(14f)

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val cy = (top + bottom) / 2
        // The bitmap is decoded on every draw call.
        val startIcon = BitmapFactory.decodeResource(AppHelper.getContext().resources, R.drawable.ago)
        val rectF = RectF(x, (cy - iconSize / 2).toFloat(), (x + iconSize).toFloat(), (cy + iconSize / 2).toFloat())
        canvas.drawBitmap(startIcon, null, rectF, null)
        paint.color = AppHelper.getContext().resources.getColor(R.color.po)
        paint.textSize = 11f * ScreenUtils.getDensity(AppHelper.getContext())
        paint.textAlign = Paint.Align.LEFT
        val fontMetrics = paint.fontMetrics
        // Moves the baseline so the text is centred on rectF.centerY(). For example, top -12 and
        // bottom 4 give (4+12)/2-4 = 4, so the baseline sits 4px below the centre.
        val distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        val baseline = rectF.centerY() + distance
        // centerX plus half the icon size is the icon's right edge.
        canvas.drawText(" +$count", rectF.centerX() + iconSize / 2, baseline, paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Uses the same size as draw, 11 times the density, so the measured width matches the
        // drawn width; fm is not modified.
        paint.textSize = 11f * ScreenUtils.getDensity(AppHelper.getContext())
        val measureText = paint.measureText(" +$count");
        return (iconSize + measureText).toInt()
    }
}
