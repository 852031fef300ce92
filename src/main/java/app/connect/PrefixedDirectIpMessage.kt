/*
 * Same message as DirectIpMessage, prefixed with the helper's bracketed name.
 */
package app.connect

import app.network.routing.Route

class PrefixedDirectIpMessage(private val route: Route) : () -> String {
    override fun invoke(): String {
        return "[HttpConnectBackHelper] ${route.host} direct to ip"
    }
}
