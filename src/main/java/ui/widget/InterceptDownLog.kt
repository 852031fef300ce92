/*
 * Formats a log line with the banner view's recorded down coordinates.
 */
package ui.widget

import mobi.renvitec.widget.view.AdBannerView

class InterceptDownLog(private val view: AdBannerView) : () -> String {
    override fun invoke () = "interceptDown(${view.downX}, ${view.downY})"
}
