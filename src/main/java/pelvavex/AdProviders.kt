/*
 * Picks an ad supplier for an API platform name. The candidate factories are built once on first
 * use, filtered to usable ones, and searched by adPlatform, with the OpenRTB factory as the
 * default.
 */
package pelvavex

import ad.renvitec.SelfApiAdProviderFactory
import ad.iab.OpenRtbAdapterFactory
import ads.algorix.AlgorixAdapterFactory
import ads.pubnative.PubnativeAdFactory
import ads4.MocaAdFactory
import nativead.SmaatoAdFactory

class AdProviders {
    val fallback = OpenRtbAdapterFactory()
    val providers: Lazy<List<AdSupplier>> = lazy {
        val candidates = listOf<AdSupplier>(
            SelfApiAdProviderFactory(),
            AlgorixAdapterFactory(),
            SmaatoAdFactory(),
            MocaAdFactory(),
            PubnativeAdFactory(),
            fallback
        )
        candidates.filter { it.isUsable() }
    }

    fun findProvider(platform: String): AdSupplier? {
        // A name without the "api_" prefix gets null. Any "api_" name with no usable match gets
        // fallback, even when fallback itself was filtered out as unusable.
        if (!platform.startsWith("api_")) {
            return null
        }
        return providers
            .value
            .find { it.adPlatform == platform }
            ?: fallback
    }
}
