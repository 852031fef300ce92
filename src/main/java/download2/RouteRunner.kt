/*
 * Contract for running one route attempt and reporting completion through an optional callback.
 */
package download2

interface RouteRunner {
    fun interface Callback {
        fun onFinish()
    }
    fun runRoute(route: Route<*>, callback: Callback?)
}
