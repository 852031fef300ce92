/*
 * Registers Pangle as the "pangle" ad supplier. It initialises the SDK and creates a new adapter
 * for each AdBean by ad format, with splash served by the app-open adapter. The PAGConfig is built
 * lazily at the first doInit and then reused, and init results come back through
 * PangleInitCallback. The companion holds process-wide values: the SDK version for mediation, the
 * mapping switch, and the user-data cache shared with UserDataUpdateAction.
 */
package ads.pangle

import pelvavex.AdBean
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import app.util2.AppContext
import app.util2.ConfigUtil
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.google.android.gms.ads.mediation.VersionInfo
import com.toon.novel.ease.R
import gdpr.GdprManager
import handler.WorkerHelper

class PangleSdkAdapter : AdSupplier("pangle") {
    companion object {
        // major.minor.(patch * 100 + build) from the SDK version string
        val VERSION_INFO = lazy {
            val inputs = PAGSdk.getSDKVersion()
            val items = inputs.split(Regex("\\."), 0).toTypedArray()
            val firstInt = items[0].toInt()
            val secondInt = items[1].toInt()
            val thirdInt = items[2].toInt() * 100 + items[3].toInt()
            VersionInfo(firstInt, secondInt, thirdInt)
        }
        /**
         * Any non-zero config value turns mapping on.
         */
        val MAPPING_ENABLED = lazy { ConfigUtil.getInt(AppContext.getApplication(), "ad_setting.pangle_mapping") != 0 }
        val USER_DATA_CACHE = lazy { JSONObject() }
    }
    private val config = lazy {
         PAGConfig .Builder().apply {
            appId(getAppId())
            appIcon(R.drawable.kr)
            debugLog(false)
            supportMultiProcess(false)
            if (GdprManager.isRequired) {
                setGDPRConsent(1)
            }
        }.build()
    }
    override fun isUsable() = true

    override fun loadBanner(bean: AdBean): BaseAd2<*> {
        return PangleBannerAdapter(bean)
    }
    override fun loadInterstitial(bean: AdBean): BaseAd2<*> {
        return PangleInterstitialAdapter(bean)
    }
    override fun loadNative(bean: AdBean): BaseAd2<*> {
        return PangleNativeAdapter(bean)
    }
    override fun loadReward(bean: AdBean): BaseAd2<*>? {
        return PangleRewardedAdapter(bean)
    }
    override fun loadSplash(bean: AdBean): BaseAd2<*>? {
        return PangleAppOpenAdapter(bean)
    }

    override fun doInit() {
        WorkerHelper.runOrPostOnMain {
            PAGSdk.init(context, config.value, PangleInitCallback(this@PangleSdkAdapter))
        }
    }

}
