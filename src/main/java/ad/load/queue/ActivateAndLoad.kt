/*
 * Callable task that calls loadNext(true) on the loader, then runs executeAll on whatever
 * currentLoader is afterward, if any.
 */
package ad.load.queue

import ads3.AdPosition
import app.dialog5.SplashRequest

class ActivateAndLoad(
    private val loader: PlacementLoader,
    private val bizPosition: AdPosition,
    private val params: SplashRequest
) : () -> Unit {
    override fun invoke() {
        loader.loadNext(true)
        loader.currentLoader?.executeAll(bizPosition, params)
    }
}
