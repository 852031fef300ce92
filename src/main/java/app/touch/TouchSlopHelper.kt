/*
 * Lets a view tell its parent to stop or resume intercepting touch events, and remembers the last
 * request.
 */
package app.touch

import android.view.View
import android.view.ViewConfiguration

import java.util.Objects

class TouchSlopHelper(val view: View) {
    private var startX = 0f
    private var startY = 0f
    private val touchSlop = ViewConfiguration.get(view.getContext()).scaledTouchSlop
    private var disallowed = false
    fun setDisallowIntercept(disallow: Boolean) {
        Objects.toString(view.parent)
        // Without a parent nothing is sent, but the flag still records the request.
        view.parent?.requestDisallowInterceptTouchEvent(disallow)
        disallowed = disallow
    }
}
