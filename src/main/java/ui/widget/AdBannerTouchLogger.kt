/*
 * Returns a lambda that defers logging the event, banner view and result, wrapped in
 * AdBannerTouchLogMessage, under "AdBannerView".
 */
package ui.widget

import android.view.MotionEvent
import mobi.renvitec.widget.view.AdBannerTouchLogMessage
import mobi.renvitec.widget.view.AdBannerView

fun AdBannerTouchLogger(
    event: MotionEvent,
    adBannerView: AdBannerView,
    result: Boolean,
): () -> Unit {
    return {
        app.diagnostics2.DebugLog.i("AdBannerView", AdBannerTouchLogMessage(event, adBannerView, result))
    }
}
