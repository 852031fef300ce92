/*
 * Fills its whole measured area by drawing the same full-size rectangle twice, each with a fresh
 * default Paint from the paint getter.
 */
package mobi.renvitec.module.basereader.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

class CoverPageBgLayout(context: Context) : View(context) {
    /**
     * A new read every time, and the getter returns a fresh default Paint.
     */
    val paint: Paint?
        get() {
            return Paint()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The zero insets make the rect cover the full view, e.g. Rect(0, 0, 300, 500) for a
        // 300×500 view.
        val rect = Rect(
            0,
            0,
            measuredWidth - 0,
            measuredHeight - 0
        )
        canvas.drawRect(rect, paint)
        val rect2 = Rect(
            0,
            0,
            measuredWidth - 0,
            measuredHeight - 0
        )
        canvas.drawRect(rect2, paint)
    }
}
