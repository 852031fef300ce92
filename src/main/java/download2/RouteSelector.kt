/*
 * Holds the current route list, which BuildRouteListLambda replaces whole and RouteDispatcher
 * reads.
 */
package download2

class RouteSelector{
    var routes: List<Route<*>> = emptyList()
}
