/*
 * Callable task that calls loadNext(false), then runs executeUp on the resulting currentLoader,
 * skipping it when null.
 */
package ad.load.queue

import ads3.AdPosition
import app.dialog5.SplashRequest

class DeactivateAndLoad(
    private val loader: PlacementLoader,
    private val bizPosition: AdPosition,
    private val params: SplashRequest
) : () -> Unit {
    override fun invoke() {
        loader.loadNext(false)
        loader.currentLoader?.executeUp(bizPosition, params)
    }
}
