/*
 * A LinearLayout that passes every touch reaching its own onTouchEvent, one no child consumed, to
 * its first ViewPager child, and returns the pager's result. The coordinates stay relative to this
 * layout. If no child is a ViewPager, the LinearLayout default handles the event.
 */
package mobi.renvitec.widget.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

class ShowSidePagesLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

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
