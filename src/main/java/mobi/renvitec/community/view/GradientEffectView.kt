/*
 * Fades the top and bottom edges of its children to transparent. Each child is drawn into its own
 * offscreen layer. A strip gradientHeight tall, filled with a white-to-transparent gradient, is
 * then drawn with DST_OUT to erase the child where the gradient is opaque. The same strip is drawn
 * again on a canvas turned 180° about the centre to cover the bottom edge. onSizeChanged derives
 * the strip height from the width and rebuilds the shader, so before the first size change the
 * height is 0 and nothing fades.
 */
package mobi.renvitec.community.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.util2.DeviceInfo2
import app.util2.ScreenUtils

class GradientEffectView(
    context: Context,
    set: AttributeSet?,
) : FrameLayout(
    context,
    set
) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // DST_OUT keeps the destination scaled by one minus the source alpha. Opaque white at the
        // edge removes the child there, and the transparent end leaves it untouched.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private var gradientHeight = 0f
    private val colors = intArrayOf(Color.WHITE, Color.TRANSPARENT)
    private val positions = floatArrayOf(0f, 1f)

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        // Drawing into a separate layer keeps the erase limited to this child's pixels, not
        // whatever is already behind the view.
        val saveCount =
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)

        val drawChild = super.drawChild(canvas, child, drawingTime)

        canvas.drawRect(0f, 0f, width.toFloat(), gradientHeight, paint)

        canvas.save()
        // The rotation maps the top strip onto the bottom strip with the gradient reversed, so the
        // opaque end meets the bottom edge.
        canvas.rotate(180f, width / 2f, height / 2f)
        canvas.drawRect(0f, 0f, width.toFloat(), gradientHeight, paint)
        canvas.restore()

        canvas.restoreToCount(saveCount)
        return drawChild
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero or negative width keeps the previous height and shader.
        if (w <= 0) return
        // The strip scales with width. If the divisor equals w, the factor is 1 and the strip is
        // dpToPx(60) tall. At half that width it is dpToPx(30).
        val factor = w.toFloat() / DeviceInfo2.getCachedInt(375) // 基于375的设计稿分辨率
        gradientHeight = ScreenUtils.dpToPx(60 * factor).toFloat() // 使用dpToPx转换并缩放
        // The gradient runs from y 0 to gradientHeight, which is exactly the height of the strip
        // it fills.
        paint.shader = LinearGradient(
            0f, 0f, 0f, gradientHeight, colors, positions, Shader.TileMode.CLAMP
        )
    }

}
