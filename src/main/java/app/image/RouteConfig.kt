/*
 * Creates a singleton route dispatcher for picture hosts. It loads the multiline config and builds
 * the route list from the selected hosts on a background worker. It then copies the config's
 * route-switch timing into the dispatcher's delay and backoff fields.
 */
package app.image

import download2.RouteDispatcher
import download2.RouteSelector
import download2.BuildRouteListLambda
import handler.WorkerHelper

class RouteConfig : RouteDispatcher(RouteSelector()) {
    @JvmField var hosts: List<String> = emptyList()

    init {
        val config = PicHostSelector.loadMultilineConfig()
        val selector = routeSelector
        // Builds the route list off the main thread
        WorkerHelper.runInBackground(BuildRouteListLambda(PicHostSelector.selectHosts(config), selector))
        // Without config, the delay fields keep whatever values RouteDispatcher set.
        if (config != null) {
            maxDelay = config.maxSwitchRouteDur.toLong()
            initialDelay = config.minSwitchRouteDur.toLong()
            backoffFactor = config.switchFactor.toDouble()
        }
    }

    companion object {
        @get:JvmName("instanceValue")
        private val instance: RouteConfig by lazy { RouteConfig() }

        @JvmStatic
        fun getInstance(): RouteConfig = instance
    }
}
