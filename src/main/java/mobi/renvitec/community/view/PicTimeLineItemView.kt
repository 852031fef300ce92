/*
 * Fills the whole view with a bitmap through a shader, optionally clipped to a rounded rectangle
 * with its own radius per corner. Setting bitmap installs a new BitmapShader and invalidates. The
 * four radius properties do not invalidate, so changes to them show on the next redraw. At draw
 * time each radius is passed through DeviceInfo2.getCachedInt before being used as pixels.
 */
package mobi.renvitec.community.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.util2.DeviceInfo2

class PicTimeLineItemView(
    context: Context,
    set: AttributeSet?
) :
    View(context, set) {

    private val paint = Paint()

    var leftTopRadiusDp: Int = 0
    var rightTopRadiusDp: Int = 0
    var leftBottomRadiusDp: Int = 0
    var rightBottomRadiusDp: Int = 0

    /**
     * Any corner above zero turns on clipping. When all four are zero or negative, the path is
     * skipped entirely.
     */
    private val needRadius: Boolean
        get() {
            return leftBottomRadiusDp > 0 || leftTopRadiusDp > 0 || rightBottomRadiusDp > 0 || rightTopRadiusDp > 0
        }

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            // Assigning null keeps the old shader on the paint, but onDraw then draws nothing
            // because bitmap is null.
            value?.let {
                // The bitmap is drawn unscaled from the top-left corner, repeating across the
                // width and stretching its last row down if the view is taller.
                paint.shader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            }
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (needRadius) {
            val path = Path()
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            // addRoundRect takes x/y radius pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Each pair repeats one value, so every corner is circular.
            val radius = floatArrayOf(
                DeviceInfo2.getCachedInt(leftTopRadiusDp).toFloat(),
                DeviceInfo2.getCachedInt(leftTopRadiusDp).toFloat(),
                DeviceInfo2.getCachedInt(rightTopRadiusDp).toFloat(),
                DeviceInfo2.getCachedInt(rightTopRadiusDp).toFloat(),
                DeviceInfo2.getCachedInt(rightBottomRadiusDp).toFloat(),
                DeviceInfo2.getCachedInt(rightBottomRadiusDp).toFloat(),
                DeviceInfo2.getCachedInt(leftBottomRadiusDp).toFloat(),
                DeviceInfo2.getCachedInt(leftBottomRadiusDp).toFloat(),
            )
            path.addRoundRect(rect, radius, Path.Direction.CW)
            canvas.clipPath(path)
        }

        bitmap?.let {
            // drawPaint fills the whole current clip, which is the rounded shape when a radius is
            // set.
            canvas.drawPaint(paint)
        }
    }
}
