/*
 * Lazily formats a log line for a route result: request path, responding host, whether the
 * listener was already notified, and the hosts of routes still active. It reads this state when
 * invoked, not when constructed.
 */
package app.network.routing

class OnResultLog(
    private val task: MultiLineRequestTask<*>,
    private val responseWrapper: ResponseWrapper
) : () -> String {
    override fun invoke(): String {
        return "onResult for `${task.requestPath}` host(${responseWrapper.route.host}); completed(${task.listenerNotified.get()}), running(${task.activeRoutes.keys.map { it.route.host }})"
    }
}
