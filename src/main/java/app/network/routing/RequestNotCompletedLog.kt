/*
 * A log supplier for an incomplete request that includes the response wrapper's network state when
 * invoked.
 */
package app.network.routing

class RequestNotCompletedLog(private val responseWrapper: ResponseWrapper) : () -> String {
    override fun invoke(): String {
        return "[MultiLineRequestTask] requestWrapper not Completed  responseWrapper.networkState=${responseWrapper.networkState}"
    }
}
