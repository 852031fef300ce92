/*
 * Deferred log text naming the loader's show type, built without the placement prefix.
 */
package ad.load.queue

class NoStorageCheckLog(private val placementLoader: PlacementLoader) : () -> Any {

    override fun invoke(): Any {
        return "${placementLoader.showType} not need CheckStorage"
    }
}
