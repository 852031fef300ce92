package mobi.renvitec.widget.view

import android.view.MotionEvent

/** Log text of a touch event an [AdBannerView] handled itself; built only when logged. */
class AdBannerTouchLogMessage(
    private val event: MotionEvent,
    private val view: AdBannerView,
    private val result: Boolean,
) : () -> String {
    override fun invoke(): String =
        "onTouchEvent(${MotionEvent.actionToString(event.actionMasked)}, ${event.x}, ${event.y}) = $result, down(${view.downX}, ${view.downY})"
}
