/*
 * Extends the special-request ad base with two network side effects. When an ad becomes ready and
 * the replacer flag is on, a non-null requestUrl is fetched with a quality-logging callback.
 * reportTrackers sends the ad's impression URLs at most once per tracker instance.
 */
package ad.iab

import ad.Ad2
import pelvavex.AdBean
import ads.api.BaseSpecialRequestApiAd
import ads.asset.download.UrlParamReplacer
import app.ad.tracking.AdUrlRequester
import app.ad.tracking.QualityLoggingCallback

abstract class BaseAdTracker<T : Ad2>(bean: AdBean) : BaseSpecialRequestApiAd<T>(bean) {

    abstract val requestUrl: String?

    var reported: Boolean = false

    override fun onAdReady(ad: T) {
        super.onAdReady(ad)
        if (UrlParamReplacer.requestNurlEnabled) {
            requestUrl?.let {
                AdUrlRequester.requestAd(it, QualityLoggingCallback("requestNUrl", it))
            }
        }
    }

    // Requests the ad's impression trackers only once
    fun reportTrackers(ad: T) {
        // The flag is set before the trackers are read, so a second call does nothing even if the
        // first found no impression URLs.
        if (!this.reported) {
            this.reported = true
            ad.trackImpressionUrls?.let {
                AdUrlRequester.requestAll(it)
            }
        }
    }
}
