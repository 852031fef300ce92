/*
 * Draws a level progress bar behind this FrameLayout's children. It paints a full-size rounded
 * background, then a rounded fill whose width is the measured width times progress.
 * super.dispatchDraw then paints the children on top. For example, a 300px-wide view at progress
 * 0.4 fills 120px.
 */
package mobi.renvitec.homepage.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.util2.DeviceInfo2
import mobi.renvitec.home.mine.databinding.LayoutMineLevelProgressViewBinding

class MineLevelProgressView(context: Context) : FrameLayout(context) {

    /**
     * Inflated on first access and attached to this view, so the child views appear only once the
     * binding is used.
     */
    val binding: LayoutMineLevelProgressViewBinding by lazy {
        LayoutMineLevelProgressViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var textColor: String? = null

    var progress: Float = 0f
        private set(value) {
            invalidate()
            field = value
        }

    private val progressPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val bgPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    public override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRoundRect(0f, 0f, getMeasuredWidth().toFloat(), getMeasuredHeight().toFloat(), DeviceInfo2.getCachedInt(26).toFloat(), DeviceInfo2.getCachedInt(26).toFloat(), bgPaint)
        canvas.drawRoundRect(0f, 0f, getMeasuredWidth().toFloat() * progress, getMeasuredHeight().toFloat(), DeviceInfo2.getCachedInt(26).toFloat(), DeviceInfo2.getCachedInt(26).toFloat(), progressPaint)
        super.dispatchDraw(canvas)
    }
}
