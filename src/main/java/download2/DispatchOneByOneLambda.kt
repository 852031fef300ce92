/*
 * Produces a debug label that names the route list; it does no dispatching itself.
 */
package download2

// 带lambda的类
class DispatchOneByOneLambda(routeList: List<Route<*>>) : () -> String {
    private val routeList: List<Route<*>> = routeList
    override fun invoke(): String{
        return "dispatchOneByOne with $routeList"
    }
}
