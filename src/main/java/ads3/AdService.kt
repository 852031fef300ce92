/*
 * Defines the ad operations callers use for each position: setup, requests, availability checks,
 * showing and pricing. The companion resolves the implementation once through Service2.findService
 * and falls back to a NoopAdService when none is found, so instance() never returns null. Both
 * accessors return that same object.
 */
package ads3

import androidx.activity.ComponentActivity
import service.Service2

interface AdService : Service2 {

    fun init(activity: ComponentActivity?)

    fun addPositionInfo(positions: AdPositionInfo?)
    fun putExtra(key: String?, value: Any)
    fun isSupported(position: AdPosition): Boolean

    fun requestAd(position: AdPosition, options: AdRequest2?)

    fun getAdInstance(position: AdPosition): AdInstance?

    fun canShow(position: AdPosition, options: AdShowParams?): Boolean
    fun tryShow(position: AdPosition, params: AdShowParams): Boolean

    fun isBlocked(position: AdPosition): Boolean

    fun hasCache(position: AdPosition): Boolean

    fun getPrice(position: AdPosition, options: AdShowParams?): Long

    fun prefetch(position: AdPosition)

    companion object {
        // The default lazy mode is synchronized, so the lookup runs only on first access and its
        // result, including the fallback, is kept from then on.
        private val service: Lazy<AdService> = lazy {
            Service2.findService(AdService::class.java) ?: noopService.value
        }

        private val noopService: Lazy<NoopAdService> = lazy { NoopAdService() }

        fun instance() = service.value

        /**
         * The same service as instance(), for callers that read it as a property.
         */
        val instance: AdService
            get() = service.value
    }
}
