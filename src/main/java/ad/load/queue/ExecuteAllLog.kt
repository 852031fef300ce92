/*
 * Deferred log text: invoking it formats the executeActionAll call for this position under the
 * placement's prefix.
 */
package ad.load.queue

import ads3.AdPosition

class ExecuteAllLog(private val placementLoader: PlacementLoader, private val bizPosition: AdPosition) : ()->Any {

    override fun invoke(): Any {
        return placementLoader.formatLog("executeActionAll($bizPosition)")
    }

}
