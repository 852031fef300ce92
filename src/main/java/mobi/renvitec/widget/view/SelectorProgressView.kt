/*
 * Draws a horizontal progress bar inside a rounded rectangle. The background color fills the whole
 * view, then the progress color covers the left part, out to progress of the width. The rounded
 * clip path is built in onSizeChanged, and onDraw only reuses it.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util2.DeviceInfo2
import ui.widget.ContextColorProvider
import ui.widget.OverlayColorProvider
import ui.widget.WhiteFillPaintFactory

class SelectorProgressView(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {
    var progress: Float = 0.5f
        set(value) {
            // The value is clamped, so 1.4 stores 1 and −0.2 stores 0. Every assignment redraws,
            // even an unchanged one.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    private var bounds: RectF = RectF()
    private var clipPath = Path()
    private val clipPaint by lazy(WhiteFillPaintFactory)

    private val fillPaint = Paint().apply {
        this.style = Paint.Style.FILL
    }

    private val backgroundColor by lazy(ContextColorProvider(this))

    private val progressColor by lazy(OverlayColorProvider)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width > 0 && height > 0) {
            canvas.clipPath(clipPath)
            canvas.drawColor(backgroundColor)
            fillPaint.color = progressColor
            // Example: with width 200 and progress 0.3, the fill covers 60 px from the left, and
            // the rest keeps the background color.
            canvas.drawRect(
                0f,
                0f,
                width * progress,
                height.toFloat(),
                fillPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // A fresh path is built each time, so the rectangle from an earlier size never remains in
        // the clip.
        clipPath = Path()
        clipPath.addRoundRect(
            bounds,
            DeviceInfo2.getCachedInt(10).toFloat(),
            DeviceInfo2.getCachedInt(10).toFloat(),
            Path.Direction.CW
        )
    }
}
