package app.network.routing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Launched when a request falls back to the default route: after the forbidden window it clears
 * the route's failures, so it counts as available again, and lets the next fallback launch a new
 * reset.
 */
class DefaultRouteResetJob(private val route: Route) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(RequestWrapper.forbiddenDuration)
        route.resetFailures()
        RouteManager.routeJob = null
    }
}
