package pelvavex

import ads3.AdRequest2
import ads3.AdService

/**
 * Keeps the ad pools filled.
 */
object AdManager {
    /**
     * Asks the ad service to load again for the position the bean was loaded for, so its pool is
     * refilled after an ad was used up or failed.
     */
    fun ensureAds(bean: AdBean) {
        AdService.instance.requestAd(bean.loadPosition, AdRequest2())
    }
}
