/*
 * Shared base for the Inneractive adapters. A subclass supplies the unit controller, and doLoad
 * creates a spot, attaches that controller and requests an ad for the vendor's ad unit id. Request
 * failures become a ToonAdError through onLoadFailed. Readiness is read from the spot held in ad,
 * and onDestroyAd releases it.
 */
package app.ads

import pelvavex.AdBean
import pelvavex.BaseAd2
import ads3.AdRequest2
import ads3.ToonAdError
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController

abstract class InneractiveSpotAdapter<T : InneractiveUnitController<*>>(bean: AdBean)
    : BaseAd2<InneractiveAdSpot>(bean) {

    /**
     * Called once per load, so each spot gets its own controller.
     */
    abstract fun createController(): T

    override fun doLoad(loadParam: AdRequest2) {
        val controller = createController()

        val spot = InneractiveAdSpotManager.get().createSpot()
        // The subclasses later read this controller back as selectedUnitController and cast it to
        // their own type.
        spot.addUnitController(controller)
        spot.setRequestListener(object : InneractiveAdSpot.RequestListener {

            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
            }

            override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot,
                                                      errorCode: InneractiveErrorCode) {
                // The error code's text goes into the message after "fail request: ".
                val error = ToonAdError("fail request: $errorCode")
                onLoadFailed(error)
            }
        })

        val adRequest = InneractiveAdRequest(adRequest.vendor.adUnitId)
        spot.requestAd(adRequest)
    }

    override fun onDestroyAd() {
        // Clearing ad after destroy makes isLoaded report false from then on.
        val ad = this.ad
        ad?.destroy()
        this.ad = null
    }

    /**
     * False while no spot is held.
     */
    override fun isLoaded(): Boolean = ad?.isReady ?: false
}
