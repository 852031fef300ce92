/*
 * Decides on each move whether the gesture is mostly vertical and, if so, stops ancestor views
 * from intercepting it. This way the list keeps vertical scrolls while a parent can take
 * horizontal ones.
 */
package mobi.renvitec.home.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SearchRankingRecyclerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : RecyclerView(context, attributeSet, 0) {

    private var startX = 0F
    private var startY = 0F;

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                //判断滑动的是横向还是竖向
                val endX = ev.x
                val endY = ev.y
                val distanceX = abs(endX - startX)
                val distanceY = abs(endY - startY)
                // Measured from the down point, not the previous move. For example, dx 10 and dy
                // 30 gives true, so the parent may not intercept; dx 30 and dy 10, or equal
                // distances, gives false.
                parent.requestDisallowInterceptTouchEvent(distanceX < distanceY)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
