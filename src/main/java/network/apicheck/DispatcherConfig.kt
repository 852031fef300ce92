/*
 * Holds the shared HTTP client and the saved dispatcher limits; startCheck overwrites these fields
 * and resetDispatcher writes them back.
 */
package network.apicheck

import app.util2.ApiRequests
import okhttp3.OkHttpClient

object DispatcherConfig {
    var maxRequests = 64

    var maxRequestsPerHost = 5

    val dispatcherHolder: OkHttpClient by lazy {
        ApiRequests.httpClient
    }

    fun resetDispatcher() {
        with(dispatcherHolder) {
            dispatcher.maxRequests = DispatcherConfig.maxRequests
            dispatcher.maxRequestsPerHost = DispatcherConfig.maxRequestsPerHost
        }
    }
}
