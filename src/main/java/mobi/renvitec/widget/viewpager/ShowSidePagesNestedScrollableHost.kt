/*
 * Touches that reach this host's own onTouchEvent, because no child consumed them, go to its first
 * ViewPager child in this host's coordinates, and that pager's result is returned. Only when no
 * child is a ViewPager does the inherited NestedScrollableHost handling run.
 */
package mobi.renvitec.widget.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class ShowSidePagesNestedScrollableHost(context: Context, attr: AttributeSet?) :
        NestedScrollableHost(context, attr, 0) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var child: View? = null
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if(view is ViewPager) {
               child = view
                break
            }
        }
        return (child as ViewPager?)?.onTouchEvent(event) ?: super.onTouchEvent(event)
    }
}
