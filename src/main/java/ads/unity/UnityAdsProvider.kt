/*
 * Registers Unity Ads as the "unityads" supplier, which hands out the banner and interstitial
 * adapters. availableState checks once, lazily, whether the UnityAds class can be loaded and
 * records a supported or not-supported message; isUsable returns that cached result. doInit starts
 * the SDK with the app id and reports success through notifyInitSuccess.
 */
package ads.unity

import pelvavex.AdBean
import pelvavex.AdSupplier
import pelvavex.NotSupportedMessage
import pelvavex.SupportedMessage
import app.util2.AppContext
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class UnityAdsProvider : AdSupplier(adPlatform = "unityads") {

    companion object {
        @JvmField
        val availableState: Lazy<Boolean> = lazy {
            // Loading the class inside the lambda means a missing SDK throws inside the try, where
            // any Throwable is caught and turned into false.
            val clazzCreator: () -> Class<*> = { UnityAds::class.java }
            try {
                val adClass = clazzCreator()
                SupportedMessage("unityads")
                true
            } catch (e: Throwable) {
                NotSupportedMessage("unityads", e)
                false
            }
        }
    }

    override fun isUsable(): Boolean = availableState.value
    override fun loadBanner(bean: AdBean) = BannerAdapter2(bean)
    override fun loadInterstitial(bean: AdBean) = InterstitialAdapter(bean)


    override fun doInit() {
        UnityAds.setDebugMode(false)
        // The third argument turns Unity test mode off.
        UnityAds.initialize(AppContext.application.applicationContext, getAppId(), false,
                object : IUnityAdsInitializationListener {
                    override fun onInitializationComplete() {
                        notifyInitSuccess()
                    }

                    // A failed initialization is ignored, so notifyInitSuccess is never called for it.
                    override fun onInitializationFailed(
                            p0: UnityAds.UnityAdsInitializationError?,
                            p1: String?
                    ) {
                    }

                }
        )
    }

}
