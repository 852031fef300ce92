/*
 * Implements AdService with no effect. Every query reports no support, no block, no cache and a
 * price of zero, no instance is returned, and every show attempt returns false. Setup, request and
 * prefetch calls are ignored.
 */
package ads3

import androidx.activity.ComponentActivity

class NoopAdService : AdService {

    override fun init(activity: ComponentActivity?) {}
    override fun addPositionInfo(positions: AdPositionInfo?) {}
    override fun putExtra(key: String?, value: Any) {}

    override fun isSupported(position: AdPosition): Boolean = false
    override fun requestAd(position: AdPosition, options: AdRequest2?) {}
    /**
     * Callers must handle null here, because this service never loads an ad.
     */
    override fun getAdInstance(position: AdPosition): AdInstance? = null

    override fun canShow(position: AdPosition, options: AdShowParams?): Boolean {
        hasCache(position)
        return false
    }

    override fun tryShow(position: AdPosition, params: AdShowParams): Boolean = false

    override fun isBlocked(position: AdPosition): Boolean = false

    override fun hasCache(position: AdPosition): Boolean = false
    override fun getPrice(position: AdPosition, options: AdShowParams?): Long = 0
    override fun prefetch(position: AdPosition) {}


}
