/*
 * Registers the Inneractive SDK as the "dt" ad supplier. It reports whether the SDK classes are
 * present and builds a banner adapter or a fullscreen adapter for each bean. It also initializes
 * the SDK with the app id, the user id and the consent flag. doInit passes initSdk to
 * WorkerHelper, and the result reaches MarketplaceInitListener, or notifyInitFailed when there is
 * no app id.
 */
package app.ads

import pelvavex.AdBean
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import pelvavex.NotSupportedMessage
import pelvavex.SupportedMessage
import ads3.ToonAdError
import app.util2.DeviceInfo2
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import gdpr.GdprManager
import handler.WorkerHelper

class InneractiveInitializer : AdSupplier("dt") {

    /**
     * Worked out once per process; later calls reuse the cached result.
     */
    override fun isUsable(): Boolean = supported2

    override fun loadBanner(bean: AdBean): BaseAd2<*> = InneractiveBannerAdapter(bean)

    override fun loadInterstitial(bean: AdBean): BaseAd2<*> = InneractiveFullscreenAdapter(bean)

    override fun loadReward(bean: AdBean): BaseAd2<*> = InneractiveFullscreenAdapter(bean)

    override fun doInit() {
        WorkerHelper.runOrPostOnMain {
            initSdk()
        }
    }

    private fun initSdk() {
        // With no app id, nothing is sent to the SDK and init fails with "empty appid".
        val appId = getAppId() ?: let {
            val error = ToonAdError("empty appid")
            notifyInitFailed(error)
            return
        }

        DeviceInfo2.getUdid()?.let { InneractiveAdManager.setUserId(it) }
        // Consent is passed as granted only when the UMP status is OBTAINED, which is what
        // isRequired checks.
        if (GdprManager.isRequired) {
            InneractiveAdManager.setGdprConsent(true)
        }

        InneractiveAdManager.initialize(context, appId, MarketplaceInitListener(this))
    }

    companion object {

        private val supported2 by lazy {
            // Touching the SDK class throws when the library is absent. Any Throwable is caught
            // and marks the supplier unusable.
            try {
                SdkClassProvider.invoke()
                SupportedMessage("dt")
                true
            } catch (error: Throwable) {
                NotSupportedMessage("dt", error)
                false
            }
        }
    }
}
