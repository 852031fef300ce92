/*
 * Keeps one ad pool per resolved place id and creates the default positions' pools when
 * constructed. When both the interstitial and unlock reward pools exist, it wires them into the
 * chain handler's swapper.
 */
package pelvavex

import ad.load.queue.PlacementLoader
import ads3.AdPosition
import app.ad.swap.AdSwapperProvider
import app.chain.ChainHandler

class AdRegistry {
    companion object {
        /**
         * Set in init, so it points to the most recently constructed registry.
         */
        @JvmStatic
        var instance: AdRegistry? = null
    }

    /**
     * A linked map keeps creation order; positions that resolve to the same place id share one
     * loader.
     */
    val sources: MutableMap<String, AdPool> = linkedMapOf()
    val chain = ChainHandler<BaseAd2<*>>(3)

    init {
        instance = this
        getOrCreateSource(AdPosition.SPLASH)
        getOrCreateSource(AdPosition.READER_BANNER)
        val interstitial = getOrCreateSource(AdPosition.INTERSTITIAL)
        val take = getOrCreateSource(AdPosition.UNLOCK_REWARD)
        // The swapper is installed only if both positions resolve to a place id; otherwise the
        // chain keeps no handler from here.
        if (interstitial != null && take != null) {
            chain.handler = AdSwapperProvider(interstitial, take)
        }
    }

    /**
     * Returns null when the position has no place id, and creates nothing in that case.
     */
    fun getOrCreateSource(position: AdPosition): AdPool? {
        val placeId = BizPositionResolver.resolvePlaceId(position) ?: return null
        return sources.getOrPut(placeId) {
            PlacementLoader(placeId)
        }
    }

    /**
     * Only looks up; unlike getOrCreateSource it never creates a pool.
     */
    fun getSource(position: AdPosition): AdPool? = sources[BizPositionResolver.resolvePlaceId(position)]

}
