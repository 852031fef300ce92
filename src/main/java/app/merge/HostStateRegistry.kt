/*
 * Keeps one MergeState per route host, created on first use and stored in a concurrent map.
 */
package app.merge

import app.network.routing.RequestWrapper
import java.util.concurrent.ConcurrentHashMap

object HostStateRegistry {
    private val hostStates = ConcurrentHashMap<String, MergeState>()

    fun getHostState(requestWrapper: RequestWrapper): MergeState {
        val host = requestWrapper.route.host
        return hostStates.getOrPut(host) { MergeState() }
    }
}
