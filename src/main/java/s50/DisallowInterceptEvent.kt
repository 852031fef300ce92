package s50

import android.view.MotionEvent

/**
 * Lazy log text for a disallow-intercept decision of NestedScrollableHostForWebView: the string,
 * with the event dump, is only built when invoked.
 */
class DisallowInterceptEvent(
    private val disallow: Boolean,
    private val event: MotionEvent,
) : () -> String {
    override fun invoke() = "requestDisallowInterceptTouchEvent($disallow), e($event)"
}
