/*
 * Text view that draws its text centred in three passes: a thick outline in strokeColor, the same
 * outline shifted 10px up, then the glyphs filled in the current text colour. A StaticLayout built
 * from the text and the inner width is cached between draws. The superclass's own text drawing is
 * not called.
 */
package renvitec.mobi.contribution.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.util.TypedValue
import mobi.renvitec.widget.textview.MTypefaceTextView

class StrokeTextView : MTypefaceTextView {
    var strokeColor = Color.WHITE
        set(value) {
            field = value
            postInvalidate()
        }
    /**
     * 8dp converted once to pixels; a stroke is centred on the glyph edge, so about half of it
     * shows outside the letters.
     */
    private val strokeWidth by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics)
    }

    private var layout: StaticLayout? = null

    constructor(p: Context, attrs: AttributeSet?) : super(p, attrs)

    @SuppressLint("NewApi")
    override fun onDraw(canvas: Canvas) {
        // Built on first draw and rebuilt whenever the text or measured width differs from the
        // cached layout.
        if (layout == null || layout!!.text.toString() != text.toString() ||
            layout!!.width != measuredWidth - paddingStart - paddingEnd) {
            val text = text.toString()
            val paint = paint
            val align = Layout.Alignment.ALIGN_CENTER
            val width = measuredWidth - paddingStart - paddingEnd
            // API 23 and later use the builder; older versions use the constructor with the same
            // alignment, spacing and no extra font padding.
            layout = if (Build.VERSION.SDK_INT >= 23) {
                StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                    .setAlignment(align)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .build()
            } else {
                StaticLayout(text, paint, width, align, 1f, 0f, false)
            }
        }
        canvas.save()
        // Centres the layout on the canvas. For example, a canvas 300 wide with a layout 260 wide
        // gives dx 20.
        val dx = (canvas.width - layout!!.width) / 2.0f
        val dy = (canvas.height - layout!!.height) / 2.0f
        canvas.translate(dx, dy)

        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        layout?.draw(canvas)

        // The second outline pass sits 10px higher, in raw pixels rather than dp, so the outline
        // reaches further above the text.
        canvas.translate(0f, -10f)
        layout?.draw(canvas)

        // The fill is drawn last so the glyph bodies cover the inner half of the strokes;
        // strokeWidth is reset to 0 for it.
        paint.style = Paint.Style.FILL
        paint.color = currentTextColor
        paint.strokeWidth = 0f
        layout?.draw(canvas)

        canvas.restore()
    }
}
