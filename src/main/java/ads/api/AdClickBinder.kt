/*
 * Binding stores the ad, sends each impression URL unless skipReport is set, and replaces the
 * view's click listener with one carrying this binder, the ad and tracker.
 */
package ads.api

import ad.Ad2
import pelvavex.AdBean
import android.view.View
import app.ad.tracking.AdUrlRequester

open class AdClickBinder<T: Ad2>(val onClick: () -> Unit) {
    var boundAd: T? = null
        private set

    open val tag: String?
        get() = null

    fun bindClickListener(ad: T, view: View, tracker: AdBean? = null, skipReport: Boolean = false) {
        boundAd = ad
        if (!skipReport) {
            ad.trackImpressionUrls?.forEach {
                AdUrlRequester.requestAd(it, null)
            }
        }
        view.setOnClickListener(AdClickListener(this, skipReport, ad, tracker))
    }
}
