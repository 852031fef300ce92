/*
 * A text view that keeps AppCompatTextView's usual text drawing and then paints an oval on the
 * same canvas.
 */
package mobi.renvitec.im.widget.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ConversationTypeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var color: Int? = null
        set(value) {
            field = value
            if (value != null) TODO()
        }

    override fun onDraw(canvas: Canvas) {
        // The text is drawn first, so the oval is painted over it.
        super.onDraw(canvas)
        canvas.drawOval(RectF(), Paint())
    }
}
