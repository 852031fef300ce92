/*
 * Lazily formats a message with the distance, the event and the banner's canScroll, read when
 * invoked rather than when built.
 */
package ui.widget

import android.view.MotionEvent
import mobi.renvitec.widget.view.AdBannerView

fun ScrollInterceptLogMessage(
    distance: Float,
    event: MotionEvent,
    adBannerView: AdBannerView,
): () -> String = {
    "larger than innerScrollInterceptDistance: distance($distance), e($event), canScroll(${adBannerView.canScroll})"
}
