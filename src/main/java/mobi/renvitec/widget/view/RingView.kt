/*
 * Draws a circular progress ring: a full track circle, with an arc over it that starts at the top
 * and sweeps clockwise by percent of a full turn. Colors, stroke width and the starting percent
 * come from four styled attributes. percent is clamped to 0..1 and triggers a redraw only when its
 * value changes.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.toon.novel.ease.R

class RingView : View {
    private var trackColor = 0xff000000.toInt()
    private var progressColor = 0xffff0000.toInt()
    private var strokeWidth = 50f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            val a = context.obtainStyledAttributes(
                it, intArrayOf(
                    R.attr.a4b,
                    R.attr.a4c,
                    R.attr.a4d,
                    R.attr.a4e
                )
            )
            // The getters read by position in the attribute array passed above: index 1 feeds
            // percent, and index 2 feeds the progress color.
            trackColor = a.getColor(0, 0xff000000.toInt())
            progressColor = a.getColor(2, 0xffff0000.toInt())
            strokeWidth = a.getDimension(3, 50f)
            // This assignment goes through the setter, which clamps the value. The percent = 0f
            // initializer has already run at this point, because initializers precede this
            // constructor body.
            percent = a.getFloat(1, 0f)
            a.recycle()
        }
        trackPaint = Paint().apply {
            this.isAntiAlias = true
            this.isDither = true
            this.style = Paint.Style.STROKE
            this.strokeCap = Paint.Cap.ROUND
            this.strokeWidth = this@RingView.strokeWidth
            this.color = trackColor
        }
        progressPaint = Paint().apply {
            this.isAntiAlias = true
            this.isDither = true
            this.style = Paint.Style.STROKE
            this.strokeCap = Paint.Cap.ROUND
            this.strokeWidth = this@RingView.strokeWidth
            this.color = progressColor
        }
    }

    private val trackPaint: Paint

    private val progressPaint: Paint

    private val arcRect = RectF()

    var percent: Float = 0f
        set(value) {
            val n = when {
                value < 0 -> 0f
                value > 1 -> 1f
                else -> value
            }
            // Example: setting 1.4 stores 1; a later set of 2 also clamps to 1, so invalidate is
            // skipped.
            if (n != field) {
                field = n
                invalidate()
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The oval is inset by the full stroke width beyond the padding. Because strokes are
        // centered on the path, this leaves half a stroke of margin.
        arcRect.left = paddingStart + strokeWidth
        arcRect.top = paddingTop + strokeWidth
        arcRect.right = width - paddingRight - strokeWidth
        arcRect.bottom = height - paddingBottom - strokeWidth

        canvas.drawArc(
            arcRect,
            0f,
            360f,
            false,
            trackPaint
        )
        canvas.drawArc(
            arcRect,
            -90f,
            percent * 360f,
            false,
            progressPaint
        )
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        progressPaint.color = color
        invalidate()
    }
}
