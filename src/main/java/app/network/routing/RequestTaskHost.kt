/*
 * A contract for an object that exposes its request details and can be cancelled.
 */
package app.network.routing

interface RequestTaskHost {
    val request: RequestInfo
    fun cancel()
}
