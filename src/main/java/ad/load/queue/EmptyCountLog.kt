/*
 * Deferred log text: invoking it returns the placement-prefixed message about an empty ready
 * count.
 */
package ad.load.queue

class EmptyCountLog(private val placementLoader: PlacementLoader) : ()->Any {

    override fun invoke(): Any {
        return placementLoader.formatLog("ready count is empty, executeActionAll")
    }

}
