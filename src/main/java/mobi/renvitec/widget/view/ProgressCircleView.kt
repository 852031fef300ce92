/*
 * Draws a faint full track circle and, over it, a white round-capped arc. setLevel clamps and
 * stores the level, and onDraw turns it into the arc's sweep.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util2.ScreenUtils

/** A ring that fills clockwise from the top with its level, 0 to 10000 (a full ring). */
class ProgressCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val stroke = ScreenUtils.dpToPx(2f).toFloat()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = 0x33FFFFFF
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val oval = RectF()
    private var level = 0

    fun setLevel(level: Int) {
        // Out-of-range input is pinned: 12000 becomes 10000, -5 becomes 0. An unchanged level
        // skips the redraw.
        val clamped = level.coerceIn(0, 10000)
        if (this.level != clamped) {
            this.level = clamped
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on the oval's edge, so the oval is inset by half the stroke to keep
        // the whole line inside the padding.
        val half = stroke / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // -90 degrees is the top. Level 2500 sweeps 360 * 2500 / 10000 = 90 degrees, a quarter
        // ring.
        canvas.drawArc(oval, -90f, 360f * level / 10000f, false, progressPaint)
    }
}
