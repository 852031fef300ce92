/*
 * Fires the first ClickableSpan under the finger on ACTION_DOWN rather than on release, and
 * handles no other touch events.
 */
package app.text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableLinkMovementMethod : LinkMovementMethod() {
    companion object {
        val instance = ClickableLinkMovementMethod()
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            // Converts the touch point to layout coordinates by removing total padding and adding
            // scroll, then maps it to a line and a character offset.
            val offset = widget.layout.getOffsetForHorizontal(widget.layout.getLineForVertical(y - widget.totalPaddingTop + widget.scrollY), (x - widget.totalPaddingLeft + widget.scrollX).toFloat())
            val spans = buffer.getSpans(offset, offset, ClickableSpan::class.java)
            if (spans.isNotEmpty()) {
                // only support one span
                spans[0].onClick(widget)
                return true
            }
        }
        // Every other event, including moves and releases, returns false without calling super.
        return false
    }
}
