/*
 * Builds a log line showing the banner's intercept area next to the two static values written as
 * its sum.
 */
package ui.widget

import mobi.renvitec.widget.view.AdBannerView

class EnhanceInterceptLog(private val view: AdBannerView) : () -> String {
    override fun invoke() =
        "enhanceInterceptArea(true): ${view.interceptArea} = ${AdBannerView.scrollInterceptDistance} + ${AdBannerView.enhanceAdsenseArea}"
}
