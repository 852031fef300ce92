/*
 * Draws the image clipped to a rectangle whose top two corners are rounded by radius and whose
 * bottom corners stay square. radius is 10dp until setRadius changes it. The clip path is rebuilt
 * from the current size on every draw, and applied inside a layer that is restored once the image
 * has been drawn.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.util2.ScreenUtils
import ui.widget.PaintFactory

class RoundRectImageView(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {
    private val paint by lazy(PaintFactory)

    private var radius: Float = ScreenUtils.dpToPx(10f).toFloat()

    override fun onDraw(canvas: Canvas) {
        val saveId = canvas.saveLayer(
            0f, 0f, width.toFloat(), height.toFloat(), null,
            Canvas.ALL_SAVE_FLAG
        )
        val rect = Rect(0, 0, width, height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = 0xff424242.toInt()
        val path = Path()
        // Only the top corners are rounded
        val radii = floatArrayOf(
            radius,
            radius,
            radius,
            radius,
            0f,
            0f,
            0f,
            0f

        )
        // The radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        path.addRoundRect(rectF, radii, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(saveId)
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }
}
