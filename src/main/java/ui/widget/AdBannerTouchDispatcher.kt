/*
 * Returns a lambda that, only when called, logs the event, banner view and result under the
 * "AdBannerView" tag.
 */
package ui.widget

import android.view.MotionEvent
import mobi.renvitec.widget.view.AdBannerDispatchLogMessage
import mobi.renvitec.widget.view.AdBannerView

fun AdBannerTouchDispatcher(
    event: MotionEvent,
    adBannerView: AdBannerView,
    result: Boolean,
): () -> Unit {
    return {
        app.diagnostics2.DebugLog.i("AdBannerView", AdBannerDispatchLogMessage(event, adBannerView, result))
    }
}
