package drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * A background with a soft shadow: a rounded rectangle (shape 1) or a circle (any other shape)
 * filled with bgColors (one colour, or a left-to-right gradient of several) and drawn over a
 * shadow of shadowColor blurred by shadowRadius and moved by offsetX/offsetY. The shape is inset
 * from the bounds by the shadow radius so the shadow stays inside them. A view using it needs a
 * software layer, since the shadow is drawn with Paint.setShadowLayer.
 */
class ShadowDrawable(
    private val shape: Int,
    private val bgColors: IntArray?,
    private val shapeRadius: Int,
    shadowColor: Int,
    private val shadowRadius: Int,
    private val offsetX: Int,
    private val offsetY: Int
) : Drawable() {

    private val shadowPaint = Paint().apply {
        color = Color.TRANSPARENT
        isAntiAlias = true
        setShadowLayer(shadowRadius.toFloat(), offsetX.toFloat(), offsetY.toFloat(), shadowColor)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
    }

    private val bgPaint = Paint().apply { isAntiAlias = true }

    private var rect = RectF()

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        rect = RectF(
            (left + shadowRadius - offsetX).toFloat(),
            (top + shadowRadius - offsetY).toFloat(),
            (right - shadowRadius - offsetX).toFloat(),
            (bottom - shadowRadius - offsetY).toFloat()
        )
    }

    override fun draw(canvas: Canvas) {
        val colors = bgColors
        if (colors != null && colors.isNotEmpty()) {
            if (colors.size == 1) {
                bgPaint.color = colors[0]
            } else {
                bgPaint.shader = LinearGradient(
                    rect.left, rect.height() / 2, rect.right, rect.height() / 2,
                    colors, null, Shader.TileMode.CLAMP
                )
            }
        }
        if (shape == SHAPE_ROUND) {
            val radius = shapeRadius.toFloat()
            canvas.drawRoundRect(rect, radius, radius, shadowPaint)
            canvas.drawRoundRect(rect, radius, radius, bgPaint)
        } else {
            val radius = minOf(rect.width(), rect.height()) / 2
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, shadowPaint)
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, bgPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        shadowPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shadowPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * The values of a shadow background; colors holds one background colour until replaced.
     */
    class Builder {
        var colors: IntArray = IntArray(1)
        var shapeRadius: Int = 0
        var shadowColor: Int = 0
        var shadowRadius: Int = 0
        var offsetX: Int = 0
        var offsetY: Int = 0
    }

    companion object {
        const val SHAPE_ROUND = 1
    }
}
