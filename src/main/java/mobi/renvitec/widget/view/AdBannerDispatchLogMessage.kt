package mobi.renvitec.widget.view

import android.view.MotionEvent

/** Log text of a touch event dispatched through an [AdBannerView]; built only when logged. */
class AdBannerDispatchLogMessage(
    private val event: MotionEvent,
    private val view: AdBannerView,
    private val result: Boolean,
) : () -> String {
    override fun invoke(): String =
        "dispatchTouchEvent(${MotionEvent.actionToString(event.actionMasked)}, ${event.x}, ${event.y}) = $result, canScroll(${view.canScroll})"
}
