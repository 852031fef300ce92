/*
 * A ToonWebView whose own scrolling is switched off unless scrollable is true. While it is false,
 * computeScroll, overScrollBy and scrollTo skip the WebView behaviour, so neither flings nor
 * programmatic scrolls move the content. The vertical scrollbar and haptic feedback are always
 * turned off.
 */
package mobi.renvitec.widget.webview

import android.content.Context
import android.util.AttributeSet

class NoScrollWebView : ToonWebView {
    /**
     * Starts false, so the view does not scroll until a caller turns this on.
     */
    var scrollable = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0, defStyleRes: Int = 0) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    )

    init {
        isVerticalScrollBarEnabled = false
        isHapticFeedbackEnabled = false
    }

    override fun computeScroll() {
        if (scrollable) super.computeScroll()
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Returning false reports that no over-scroll clamping happened, so nothing moves.
        return if (scrollable) super.overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent
        ) else false
    }

    override fun scrollTo(x: Int, y: Int) {

        if (scrollable) {
            super.scrollTo(x, y)
        }

    }

}
