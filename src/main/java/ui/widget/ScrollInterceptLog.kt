/*
 * Formats a log line with AdBannerView's static scroll intercept distance and current
 * scrollInterceptNewUp value.
 */
package ui.widget

import mobi.renvitec.widget.view.AdBannerView

object ScrollInterceptLog : ()->String {
    override fun invoke () = "scrollInterceptDistance(${AdBannerView.scrollInterceptDistance}), " +
            "replaceUpWithNewEvent(${AdBannerView.scrollInterceptNewUp.value})"
}
