/*
 * Registers Mintegral as the "mintegral" ad supplier. It maps each ad format to its loader, picks
 * the splash loader from a vendor flag, and starts SDK setup only when an app id exists. The
 * MBridgeSDK instance is created lazily on first use, and SDK presence is probed once per process
 * through the companion availableLazy, which isUsable reports.
 */
package ads.mintegral

import pelvavex.AdBean
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import pelvavex.NotSupportedMessage
import pelvavex.SupportedMessage
import app.util2.AppContext
import app.util2.ConfigUtil
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import handler.WorkerHelper

class MintegralProvider : AdSupplier("mintegral") {

    companion object {
        /**
         * lazy in its default synchronized mode runs SdkAvailabilityCheck at most once, so the
         * lifecycle hook in SdkClassProvider is built only once through this path.
         */
        val availableLazy = lazy(SdkAvailabilityCheck)
    }

    val sdkLazy = lazy(SdkInstanceProvider)

    val cacheSeconds: Int = 3600

    val sdk: MBridgeSDK
        get() = sdkLazy.value

    override fun loadBanner(bean: AdBean): BaseAd2<*> {
        return BannerAdLoader(bean)
    }

    override fun loadInterstitial(bean: AdBean): BaseAd2<*> {
        return InterstitialAdLoader(bean)
    }

    override fun loadNative(bean: AdBean): BaseAd2<*> {
        return NativeAdLoader(bean)
    }

    override fun loadReward(bean: AdBean): BaseAd2<*> {
        return RewardVideoAdLoader(bean)
    }

    override fun loadSplash(bean: AdBean): BaseAd2<*> {
        // Vendors flagged isInterstitialSplash get the interstitial-based splash loader, and all
        // others get the MBSplashHandler one.
        return if (!bean.vendor.isInterstitialSplash) {
            SplashAdLoader(bean)
        } else {
            InterstitialSplashAdLoader(bean)
        }
    }

    override fun extras(): Int = cacheSeconds

    override fun doInit() {
        val appId = getAppId()
        if (appId == null) {
            return
        }

        // The init task goes through WorkerHelper.post on GlobalScope and then
        // WorkerHelper.postOnMain; a missing app id above skips setup entirely.
        WorkerHelper.post(kotlinx.coroutines.GlobalScope) {
            WorkerHelper.postOnMain(MintegralInitTask(this, appId))
        }
    }

    override fun isReady(): Boolean {
        // This check short-circuits, so sdk and its lazy factory call are touched only when the
        // base check is false.
        return super.isReady() || sdk.status == MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED
    }

    override fun isUsable(): Boolean {
        return availableLazy.value
    }

    fun initSdkWithAppId(appId: String) {
        // The app key is chosen by comparing appId to one fixed value: a match gets the first key,
        // and any other id gets the second.
        val mintegralAppKey =
            if (appId == "MINTEGRAL_APP_ID_PLACEHOLDER") "MINTEGRAL_APP_KEY_PLACEHOLDER_1" else "MINTEGRAL_APP_KEY_PLACEHOLDER_2"


        InitStartMessage(
            appId, mintegralAppKey
        )

        //创建Map，并配置参数
        val map: MutableMap<String, String> = sdk.getMBConfigurationMap(appId, mintegralAppKey)

        sdk.setConsentStatus(context)

        // Extended data access is granted only when the config value is exactly 1. Consent is set
        // either way, and both steps happen before sdk.init.
        if (ConfigUtil.getInt(context, "ad_setting.gdpr.mintegral") == 1) {
            sdk.setUserPrivateInfoType(
                context,
                "authority_all_info",
                1
            )
            sdk.setAllowAcquireIds(true)
        }

        sdk.init(map, AppContext.getApplication() ?: AppContext.getContext(),
            object : SDKInitStatusListener {

            })

        InitDoneMessage
    }

    private class InitStartMessage(private val appId: String, private val mintegralAppKey: String) :
        () -> Any {
        override fun invoke(): Any {
            return "innerInitSdk appId($appId), mintegralAppKey($mintegralAppKey)"
        }

    }

    private object SdkInstanceProvider : () -> MBridgeSDK {
        override fun invoke(): MBridgeSDK {
            return MBridgeSDKFactory.getMBridgeSDK()
        }
    }

    private object SdkAvailabilityCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return runCatching {
                SdkClassProvider.invoke().simpleName
                SupportedMessage("mintegral")
                true
            }.getOrElse {
                NotSupportedMessage("mintegral", it)
                false
            }
        }
    }

    private object InitDoneMessage : () -> Any {

        override fun invoke(): Any {
            return "after call sdk.init"
        }
    }
}
