/*
 * Text view base that hands each touch event to the movement method first, when the text is
 * Spannable. If the movement method does not consume the event, it falls through to
 * superOnTouchEvent.
 */
package mobi.renvitec.module.dalmeria.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent
import mobi.renvitec.widget.textview.DistributedTextView

open class FictionTextView : DistributedTextView {

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        movementMethod?.let {
            val text = this.text
            // Returning true here skips superOnTouchEvent entirely for this event.
            if (text is Spannable && it.onTouchEvent(this, text, event)) {
                return true
            }
        }
        return superOnTouchEvent(event)
    }
}
