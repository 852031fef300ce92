package mobi.renvitec.widget.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util2.ScreenUtils

/**
 * A FrameLayout that draws a rounded card with a soft shadow behind its children. The card fills
 * the area inside the padding, and the padding (set in XML, never added here) leaves room for the
 * shadow. Subclasses choose the card colour and may draw another shape.
 */
open class ShadowLayoutWithOutAutoPadding @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var cornerRadius: Float = ScreenUtils.dpToPx(10f).toFloat()

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setWillNotDraw(false)
        // The shadow layer is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /** The card's colour. */
    open fun getPaintColor(): Int = Color.WHITE

    /** Draws the card, inside the padding, with [paint]. */
    open fun drawShadow(canvas: Canvas) {
        val rectF = RectF(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
    }

    override fun dispatchDraw(canvas: Canvas) {
        paint.color = getPaintColor()
        paint.setShadowLayer(ScreenUtils.dpToPx(6f).toFloat(), 0f, ScreenUtils.dpToPx(1f).toFloat(), 0x1A000000)
        drawShadow(canvas)
        super.dispatchDraw(canvas)
    }
}
