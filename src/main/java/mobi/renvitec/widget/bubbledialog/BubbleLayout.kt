package mobi.renvitec.widget.bubbledialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util2.ScreenUtils

/**
 * A rounded bubble with a small triangular pointer (the "look") on one of its sides, drawn behind
 * its children. The padding leaves room for the pointer.
 */
open class BubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The side of the bubble the pointer sits on. */
    enum class Look { LEFT, TOP, RIGHT, BOTTOM }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.WHITE }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ScreenUtils.dpToPx(1f).toFloat()
        color = Color.TRANSPARENT
    }
    private val path = Path()

    private var radius = ScreenUtils.dpToPx(8f)
    private val lookWidth = ScreenUtils.dpToPx(14f)
    private val lookLength = ScreenUtils.dpToPx(7f)
    private var look = Look.BOTTOM

    /** Offset of the pointer's start along its side, in pixels; -1 centres it. */
    private var lookPosition = -1

    init {
        setWillNotDraw(false)
        updatePadding()
    }

    fun setBubbleRadius(radius: Int) {
        this.radius = radius
        invalidate()
    }

    fun setBubbleColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setBackColor(color: Int) = setBubbleColor(color)

    /** Fill and border colours as "#rrggbb". */
    fun setColors(fillColor: String, borderColor: String) {
        fillPaint.color = Color.parseColor(fillColor)
        borderPaint.color = Color.parseColor(borderColor)
        invalidate()
    }

    fun getLookWidth(): Int = lookWidth

    fun setLookPosition(position: Int) {
        lookPosition = position
        invalidate()
    }

    fun setLook(look: Look) {
        if (this.look != look) {
            this.look = look
            updatePadding()
            invalidate()
        }
    }

    private fun updatePadding() {
        val base = ScreenUtils.dpToPx(2f)
        setPadding(
            base + if (look == Look.LEFT) lookLength else 0,
            base + if (look == Look.TOP) lookLength else 0,
            base + if (look == Look.RIGHT) lookLength else 0,
            base + if (look == Look.BOTTOM) lookLength else 0,
        )
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val body = RectF(
            if (look == Look.LEFT) lookLength.toFloat() else 0f,
            if (look == Look.TOP) lookLength.toFloat() else 0f,
            w - if (look == Look.RIGHT) lookLength else 0,
            h - if (look == Look.BOTTOM) lookLength else 0,
        )
        path.reset()
        path.addRoundRect(body, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        val horizontalSide = look == Look.TOP || look == Look.BOTTOM
        val sideLength = if (horizontalSide) w else h
        val start = (if (lookPosition >= 0) lookPosition.toFloat() else (sideLength - lookWidth) / 2f)
            .coerceIn(radius.toFloat(), maxOf(radius.toFloat(), sideLength - radius - lookWidth))
        val mid = start + lookWidth / 2f
        val end = start + lookWidth
        when (look) {
            Look.BOTTOM -> { path.moveTo(start, body.bottom); path.lineTo(mid, h); path.lineTo(end, body.bottom) }
            Look.TOP -> { path.moveTo(start, body.top); path.lineTo(mid, 0f); path.lineTo(end, body.top) }
            Look.LEFT -> { path.moveTo(body.left, start); path.lineTo(0f, mid); path.lineTo(body.left, end) }
            Look.RIGHT -> { path.moveTo(body.right, start); path.lineTo(w, mid); path.lineTo(body.right, end) }
        }
        path.close()
        canvas.drawPath(path, fillPaint)
        if (borderPaint.color != Color.TRANSPARENT) canvas.drawPath(path, borderPaint)
        super.onDraw(canvas)
    }
}
