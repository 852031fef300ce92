/*
 * Draws a thin rounded progress bar. It paints a full-size background rect, then a fill rect as
 * wide as the measured width times progress, both with corner radius from
 * DeviceInfo2.getCachedInt(4). Children are drawn on top afterwards.
 */
package mobi.renvitec.homepage.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.FrameLayout
import app.util2.DeviceInfo2

class MineLevelThinProgressView(context: Context) : FrameLayout(context) {

    private val progressPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val bgPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    var progress: Float = 0f
        /**
         * Only this class can assign progress, and each assignment calls invalidate so the bar is
         * redrawn.
         */
        private set(value) {
            invalidate()
            field = value
        }

    public override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRoundRect(0f, 0f, getMeasuredWidth().toFloat(), getMeasuredHeight().toFloat(), DeviceInfo2.getCachedInt(4).toFloat(), DeviceInfo2.getCachedInt(4).toFloat(), bgPaint)
        canvas.drawRoundRect(0f, 0f, getMeasuredWidth().toFloat() * progress, getMeasuredHeight().toFloat(), DeviceInfo2.getCachedInt(4).toFloat(), DeviceInfo2.getCachedInt(4).toFloat(), progressPaint)
        super.dispatchDraw(canvas)
    }
}
