/*
 * Any touch that reaches this layout's own onTouchEvent, meaning no child consumed it, is passed
 * to the first child that is a ViewPager, and that pager's answer is returned. The event keeps
 * this layout's coordinates. Without such a child, the ConstraintLayout default handles it.
 */
package mobi.renvitec.widget.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

class ShowSidePagesConstrainLayout(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr, 0) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var child: View? = null
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view is ViewPager) {
                child = view
                break
            }
        }
        return (child as ViewPager?)?.onTouchEvent(event) ?: super.onTouchEvent(event)
    }


}
