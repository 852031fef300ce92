/*
 * Runs a download across an ordered list of routes, racing a timer against each attempt. dispatch
 * builds the list from the selector's routes, sometimes with a fixed CDN route placed first.
 * runNextRoute then starts the route at index. For an owning runner that is not going one by one,
 * it also launches a delayed job that moves on to index + 1. The RouteCallback handed to the
 * runner deals with the finished case.
 */
package download2

import app.error.ActionWorker
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.HostReplaceConfig
import app.util2.LanguageManager
import app.util2.SafeExecutor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.math.max
import kotlin.math.min

open class RouteDispatcher(selector: RouteSelector) {
    val routeSelector: RouteSelector = selector
    @JvmField
    var initialDelay: Long = 1000
    @JvmField
    var maxDelay: Long = 2000
    @JvmField
    var backoffFactor: Double = 1.5
    /**
     * Null until the first build with the flag on. It then becomes true only if the fixed route
     * was absent and the language check passed. Later builds reuse this value without scanning
     * again.
     */
    private var fallbackChecked: Boolean? = null
    private val addViFixCdnRoute: Boolean
    val dispatcher: ActionWorker

    init {
        // The config integer must equal exactly 1; any other value turns off the fixed-route
        // insertion for the whole life of this dispatcher.
        this.addViFixCdnRoute = 1 == ConfigUtil.getInt(AppHelper.getApplication(), "network.add_vi_fixed_cdn_route")
        this.dispatcher = ActionWorker.obtain(ActionWorker.WorkerType.Multiline)
    }

    /**
     * 任务分发
     */
    fun dispatch(routeRunner: RouteRunner){

        val routeList: List<Route<*>> = buildRouteList();
        {"dispatch with $routeList"}

        runNextRoute(routeRunner, routeList, false, 0)
    }

    fun buildRouteList(): MutableList<Route<*>> {
        val routeList: MutableList<Route<*>> = ArrayList()
        // Copied so that inserting the fixed route never alters routeSelector.routes.
        routeList.addAll(routeSelector.routes.toList())
        HostReplaceConfig.getInstance()
        if (addViFixCdnRoute) {
            SafeExecutor.runSafelyForResult("addViFixCdnRoute", {
                if (fallbackChecked == null) {
                    var existItoon = false
                    for (route in routeList) {
                        if (route is BaseRoute && route.routeKey=="fixed-cdn.example") {
                            existItoon = true
                            break
                        }
                    }
                    // If the selector's routes already hold the fixed key, the cached value
                    // becomes false, so the route is never added twice, even if later lists lack
                    // it.
                    if (existItoon) {
                        fallbackChecked = false
                    } else {
                        fallbackChecked = LanguageManager.isVietnamese(AppHelper.getContext())
                        if (fallbackChecked==true) {
                            routeList.add(0, BaseRoute("fixed-cdn.example", SampleConfig()))
                        }
                    }
                } else if (fallbackChecked==true) {
                    routeList.add(0, BaseRoute("fixed-cdn.example", SampleConfig()))
                }
            })
        }

        return routeList
    }

    fun runNextRoute(routeRunner: RouteRunner, routeList: List<Route<*>>, oneByOne: Boolean, index: Int) {
        // Stops at once when the runner, cast to HostGuard, is already completed, or when index
        // has run past the end of the list; that is how the chain ends.
        if ((routeRunner as HostGuard).completed) return
        val route: Route<*>? = routeList.getOrNull(index)
        if (route == null) return
        var nextJob: Job? = null
        if (routeRunner.ownHost && !oneByOne) nextJob = dispatcher.launch(
            {
                val averageTime: Long = route.getAverageTime()
                // The wait before the next route is at least initialDelay, grows with how far the
                // route's factor is from 1, and is capped at maxDelay. With no successes yet and
                // factor 1.2, it is 1000 × 1.2 = 1200 ms.
                val d1 = max(averageTime * backoffFactor.toLong(), initialDelay)
                var factor: Double = route.getConfig().factor
                val d = 1.0
                factor -= d
                val factor1 = (d1 * (d + kotlin.math.abs(factor))).toLong()
                val switchDuration = min(factor1, maxDelay);
                {"switch duration:${route.getKey()}, $switchDuration"}
                // 核心开启, 在多少时长内完事.
                delay(switchDuration)
                runNextRoute(routeRunner, routeList, false, index + 1)
            })
        // nextJob is passed as a lambda and read when the callback is built, which happens after
        // the timer job above has been launched.
        runRouteAndContinue(routeRunner, route, routeList, oneByOne, index, { nextJob })
    }

    private fun runRouteAndContinue(
        routeRunner: RouteRunner,
        route: Route<*>,
        routeList: List<Route<*>>,
        oneByOne: Boolean,
        index: Int,
        nextJob: () -> Job?
    ) {
        // RouteCallback cancels the pending timer so it does not also start index + 1, then runs
        // the next route on the dispatcher; runners may cast the callback to it.
        routeRunner.runRoute(
            route, RouteCallback(this, kotlin.jvm.internal.Ref.ObjectRef<Job?>().also { it.element = nextJob() }, routeRunner, routeList, oneByOne, index))
    }
}
