/*
 * Creates a new Paint on each call that fills shapes in opaque white.
 */
package ui.widget

import android.graphics.Color
import android.graphics.Paint

object WhiteFillPaintFactory : () -> Paint {
    override fun invoke(): Paint {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        return paint
    }
}
