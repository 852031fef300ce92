/*
 * View that fills an upward-pointing triangle spanning its full measured width and height with one
 * solid colour.
 */
package renvitec.mobi.contribution.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class TriangleView constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {
    private var path = Path()
    var color = Color.RED
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Clipping to the path first makes drawColor fill only the triangle.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(path)
        canvas.drawColor(color)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Rebuilt on every measure so it follows size changes: from the bottom-left corner to the
        // top centre to the bottom-right corner.
        path.reset()
        path.moveTo(0f, measuredHeight.toFloat())
        path.lineTo(measuredWidth / 2F, 0f)
        path.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
        path.close()
    }
}
