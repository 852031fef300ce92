/*
 * Lets a WebView that is the first child of this frame scroll vertically inside a horizontal
 * ViewPager2, while the pager can still take sideways swipes. On ACTION_DOWN it records the start
 * point and asks its parents not to intercept. On the first ACTION_MOVE past the touch slop it
 * weighs the two distances once and either keeps that request or releases it. It consumes nothing
 * itself: every event goes on to the FrameLayout default.
 */
package mobi.renvitec.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import s50.DisallowInterceptEvent
import kotlin.math.abs

class NestedScrollableHostForWebView : FrameLayout {

    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Horizontal distance is divided by this before the comparison, so a sideways drag must be 2.5
     * times the vertical one before the pager may take it.
     */
    private var dragRatio = 2.5f
    /**
     * Set once the direction of the current gesture is chosen, so that later moves do not change
     * it; the next ACTION_DOWN clears it.
     */
    private var intercepted = false

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun getChild(): WebView? {
        return if (childCount > 0) getChildAt(0) as? WebView else null
    }


    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        // Walks up the ancestors until it reaches a ViewPager2, and gives null if there is none.
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (getChild() != null) {
            val pager = getParentViewPager()
            if (pager != null && pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        intercepted = false
                        initialX = e.x
                        initialY = e.y
                        DisallowInterceptEvent(true, e)
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (!intercepted) {
                            // should intercept scope
                            val dx = e.x - initialX
                            val dy = e.y - initialY
                            val pagerMove = abs(dx) / dragRatio
                            val webViewMove = abs(dy)
                            if (pagerMove > touchSlop || webViewMove > touchSlop) {
                                intercepted = true
                                // Example with a slop of 8: dx 30 and dy 10 give 12 against 10, so
                                // the request is released and the pager may intercept; dy 20 would
                                // keep it held for the WebView.
                                val willIntercept = webViewMove > pagerMove
                                DisallowInterceptEvent(willIntercept, e)
                                parent?.requestDisallowInterceptTouchEvent(willIntercept)
                            }
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }
}
