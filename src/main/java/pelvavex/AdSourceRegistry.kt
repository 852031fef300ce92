package pelvavex

import ad.appic.AppicAdPlatform
import ad.max.MaxAdProvider
import ads.applovin.AppLovinProvider
import ads.mintegral.MintegralProvider
import ads.pangle.PangleSdkAdapter
import ads.unity.UnityAdsProvider
import ads.VungleAdapterFactory
import admob.AdmobSupplier
import app.ads.InneractiveInitializer
import app.pubmatic.PubMaticAdapterFactory
import inmobi.InMobiAdapter

/**
 * Registry of the usable ad sources.
 *
 * 全局单例。通过 findSource() 按 adNetwork 字符串或 sourceName 查找。
 */
class AdSourceRegistry private constructor() {

    /**
     * Built on first use, and isUsable is checked only then. Sources that become usable later are
     * not added.
     */
    internal val sources: Lazy<List<AdSupplier>> = lazy {
        listOf(
            AdmobSupplier(),
            MaxAdProvider(),
            PangleSdkAdapter(),
            VungleAdapterFactory(),
            AppicAdPlatform(),
            MintegralProvider(),
            PubMaticAdapterFactory(),
            AppLovinProvider(),
            UnityAdsProvider(),
            InMobiAdapter(),
            InneractiveInitializer()
        )
            .filter { it.isUsable() }
    }

    /** AdProviders as fallback when no registered source matches. */
    internal val fallbackSource = AdProviders()

    /**
     * 按 adPlatform 字符串或类名 (className) 查找 AdSupplier。
     * 先查已注册的广告源，未命中再查 AdProviders。
     */
    fun findSource(name: String): AdSupplier? {
        // List order decides which source wins when several match by adPlatform or className.
        // Names matching none go to AdProviders.
        return sources.value.firstOrNull { it.adPlatform == name || it.className == name }
            ?: fallbackSource.findProvider(name)
    }

    /**
     * Only the filtered registered sources; the AdProviders fallback is not included.
     */
    fun getSources(): List<AdSupplier> = sources.value

    companion object {
        /**
         * Kotlin lazy is synchronized by default, so only one registry is created.
         */
        private val instance = lazy { AdSourceRegistry() }
        fun getInstance() = instance.value
    }
}
