/*
 * Rebuilds the selector's routes from a key-to-config map each time it is invoked, with one
 * BaseRoute for each non-null config, so every rebuilt route starts with an empty sample window.
 */
package download2

import app.image.PicHostSelector

// 带输入参数的lambda表达式
class BuildRouteListLambda(property: Map<String, SampleConfig>, selector: RouteSelector) : () -> Unit {
    private val routeConfigMap: Map<String, SampleConfig> = property
    private val selector: RouteSelector = selector
    override fun invoke() {
        val list: ArrayList<Route<*>> = ArrayList()
        for (routeKey in routeConfigMap.keys){
            val config = routeConfigMap[routeKey]
            if (config!=null){
                list.add(BaseRoute(routeKey, config))
            }
        }
        app.diagnostics2.DebugLog.d("RouteSelector", {
            val _this = StringBuilder()
                    .append("resetRouteConfig: ").append(list.toList().joinToString(","))
            _this.toString()
        })
        // An empty map still leaves one route: the default picture host with a default
        // SampleConfig.
        if (list.isEmpty()) {
            list.add(BaseRoute(PicHostSelector.getDefaultHost()!!, SampleConfig()))
        }
        selector.routes = list
    }
}
