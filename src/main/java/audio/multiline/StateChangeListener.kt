/*
 * Merges speed-state changes from a RequestMonitor into the request's wrapper and forwards them as
 * updates that are not fast fails.
 */
package audio.multiline

import app.network.routing.RequestSpeedState

internal class StateChangeListener(
    private val stateChangeCallback: ((ResponseWrapper, Boolean) -> Unit)?,
    private val routeRequest: RouteRequest
) : (RequestSpeedState) -> Unit {
    override fun invoke(networkState: RequestSpeedState) {
        if (stateChangeCallback != null) {
            val local = routeRequest.wrapper.value
            // keeps whichever state has the higher ordinal
            local.networkState = if (networkState.ordinal <= local.networkState.ordinal) {
                local.networkState
            } else {
                networkState
            }
            stateChangeCallback.invoke(local, false)
        }
    }

}
