/*
 * Supplies AppLovin-backed ad objects to the shared ad framework and starts the AppLovin SDK. Each
 * load method wraps the given AdBean in an adapter for that format. doInit hands the companion's
 * initSdk the provider context and its notify callbacks. The companion holds one lazily created
 * SDK instance, bound to the application, for every caller.
 */
package ads.applovin

import ads3.ToonAdError
import pelvavex.AdBean
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import android.content.Context
import app.util2.AppHelper
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import gdpr.GdprManager
import handler.WorkerHelper

class AppLovinProvider:AdSupplier("app_lovin"){
    override fun loadBanner(bean: AdBean): BaseAd2<Any> {
        return BannerAdapter2(bean)
    }


    override fun loadInterstitial(bean: AdBean): BaseAd2<Any> {
        return InterstitialAdapter(bean)
    }

    override fun loadReward(bean: AdBean): BaseAd2<Any> {
        return RewardedAdapter(bean)
    }

    /**
     * Splash ads come from this network only when the bean's vendor marks splash as interstitial;
     * otherwise null means no splash adapter is produced.
     */
    override fun loadSplash(bean: AdBean): BaseAd2<Any>? {
        return if (bean.vendor.isInterstitialSplash) {
            SplashInterstitialAdapter(bean)
        } else null
    }

    override fun getSourceName():String = networkName

    override fun doInit() {
        initSdk(
            context = context,
            mediationProvider = "admob",
            successCb = this::notifyInitSuccess,
            failedCb = this::notifyInitFailed
        )
    }

    override fun isReady(): Boolean {
        // Either the base class's own readiness or an initialized shared SDK is enough, so the
        // provider reports ready once the SDK has been initialized by any caller.
        return super.isReady() || isSdkReady()
    }

    private val networkName: String = "applovin"
    override fun isUsable(): Boolean = true
    companion object {
        /**
         * Built on the first read of sdk with the application context and reused after that.
         */
        private val sdkProvider = lazy { AppLovinSdk.getInstance(AppHelper.application) }
        val sdk get() = sdkProvider.value
        fun isSdkReady(): Boolean {
            return sdk.isInitialized
        }

        fun initSdk(
            context: Context,
            mediationProvider: String,
            successCb: () -> Unit,
            failedCb: (ToonAdError)->Unit
        ) {
            // All setup runs on the main thread, either immediately or posted. User consent is set
            // only when GDPR applies. Settings and the mediation provider are applied before
            // initializeSdk is called, and successCb runs from the SDK's initialization completion
            // listener.
            WorkerHelper.runOrPostOnMain {
                if(GdprManager.isRequired){
                    AppLovinPrivacySettings.setHasUserConsent(true,context)
                }
                sdk.settings.isCreativeDebuggerEnabled = false
                sdk.settings.setTestDeviceAdvertisingIds(
                            listOf(
                                "00000000-0000-4000-8000-000000000001", "00000000-0000-4000-8000-000000000002"
                            )
                );
                sdk.mediationProvider = mediationProvider
                AppLovinSdk.initializeSdk(context) { successCb() }
            }
        }
    }
}
