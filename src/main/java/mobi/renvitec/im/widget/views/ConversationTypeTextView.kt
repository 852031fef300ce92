package mobi.renvitec.im.widget.views

import android.graphics.Canvas
import android.graphics.RectF

import androidx.appcompat.widget.AppCompatTextView

class ConversationTypeTextView protected constructor() : AppCompatTextView(null) {

    var color: Int? = null
        set(value) {
            field = value
            if (value != null) TODO()
        }

    override fun onDraw(canvas: Canvas) {
        // The text is drawn first, so the oval drawn after it lands on top.
        super.onDraw(canvas)
        canvas.drawOval(RectF(), null)
    }
}
