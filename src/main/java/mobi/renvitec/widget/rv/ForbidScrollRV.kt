/*
 * RecyclerView that refuses finger-move touch events, so drags do not scroll it by touch.
 */
package mobi.renvitec.widget.rv

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class ForbidScrollRV: RecyclerView {
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return e?.let {
            when (it.action) {
                // Move events return false without reaching super, where drag scrolling is
                // handled. Null events and all other actions go to super.
                MotionEvent.ACTION_MOVE -> false
                else -> super.onTouchEvent(it)
            }
        } ?: super.onTouchEvent(e)
    }
}
