/*
 * Supplies Appic-backed adapters for banner, interstitial, reward, native and splash ads, and
 * starts the Appic SDK on the main thread. The init result arrives later through SdkInitListener.
 * isUsable gates the whole supplier on a one-time check that the SDK classes can be loaded.
 */
package ad.appic

import pelvavex.AdBean
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import pelvavex.NotSupportedMessage
import pelvavex.SupportedMessage
import app.util2.DeviceInfo2
import com.ap.android.trunk.sdk.core.APSDK
import gdpr.GdprManager
import handler.WorkerHelper

class AppicAdPlatform : AdSupplier("appic") {

    companion object {
        // Whether the Appic SDK classes can be used.
        private val sdkAvailable by lazy(SdkAvailabilityCheck)
    }

    override fun loadBanner(bean: AdBean): BaseAd2<*>? = BannerAdAdapter(bean)
    override fun loadInterstitial(bean: AdBean): BaseAd2<*>? = InterstitialAdAdapter(bean)
    override fun loadReward(bean: AdBean): BaseAd2<*>? = RewardVideoAdAdapter(bean)
    override fun loadNative(bean: AdBean): BaseAd2<*>? = NativeAdAdapter(bean)
    override fun loadSplash(bean: AdBean): BaseAd2<*>? = AppicSplashAd(bean)

    override fun doInit() {
        // Init only starts here; SdkInitListener later calls notifyInitSuccess or notifyInitFailed
        // on this supplier.
        WorkerHelper.runOrPostOnMain {
            val gaid = DeviceInfo2.advertisingId
            val logTag = className
            val initMessage = {
                "init: sdk-version(${APSDK.getSdkVersion()}), appId(${getAppId()}), " +
                        "gaid($gaid)"
            }
            APSDK.setDeviceImei(DeviceInfo2.advertisingId)
            if (GdprManager.isRequired) {
                APSDK.setAllowPersonalAdvertising(true)
            }
            APSDK.init(context, getAppId(), SdkInitListener(this))
        }
    }

    override fun isUsable(): Boolean {
        return sdkAvailable
    }

    private object SdkAvailabilityCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return try {
                // Touching the SDK class forces it to load, so a missing dependency is caught here
                // as a Throwable rather than when an ad is created.
                AdTypeClassLambda()
                SupportedMessage("appic")
                true
            } catch (e: Throwable) {
                NotSupportedMessage("appic", e)
                false
            }
        }
    }

}
