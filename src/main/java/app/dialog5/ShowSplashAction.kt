/*
 * Prepares the splash placement loader for a position and starts a throttled load. It wraps the
 * params in a SplashRequest and finds or creates the position's source in controllerRegistry. It
 * continues only when that source is a PlacementLoader, which is then given the position and
 * request and has its placements reloaded if its list is empty.
 */
package app.dialog5

import ad.load.queue.ActivateAndLoad
import ad.load.queue.DeactivateAndLoad
import ad.load.queue.ExecuteAllLog
import ad.load.queue.ExecuteUpLog
import ad.load.queue.PlacementLoader
import ads3.AdPosition
import ads3.AdRequest2

internal class ShowSplashAction(private val toonAdService: ToonAdService, private val bizPosition: AdPosition,
                               private val params: AdRequest2) : () -> Any {
  override fun invoke() {
    val splashRequest = SplashRequest(params, null)
    // The safe cast yields null for any other source type, and the whole action then does nothing.
    val loader = toonAdService.controllerRegistry.getOrCreateSource(bizPosition) as? PlacementLoader
    if (loader != null) {
      loader.bizPosition = bizPosition
      loader.adRequest = splashRequest
      if (loader.loaderList.isEmpty()) loader.reloadPlacements()

      // Missing extras or a missing "first" key both count as not first.
      val isFirst = params.extras?.getBoolean("first") == true
      val adStore = loader.adStore
      adStore.refresh()
      // nothing loaded yet on the first splash: load from all placements
      if (adStore.loadedAds.size == 0 && isFirst) {
        ExecuteAllLog(loader, bizPosition)
        // The two branches use distinct throttle keys, "all" and "up", and run ActivateAndLoad or
        // DeactivateAndLoad respectively.
        loader.executeThrottled("all", ActivateAndLoad(loader, bizPosition, splashRequest))
      } else {
        ExecuteUpLog(loader, bizPosition)
        loader.executeThrottled("up", DeactivateAndLoad(loader, bizPosition, splashRequest))
      }
    }
  }
}
