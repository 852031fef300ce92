/*
 * Lazily builds a message saying the route's host goes direct to IP.
 */
package app.connect

import app.network.routing.Route

class DirectIpMessage(private val route: Route) : () -> String {
    override fun invoke(): String {
        return "${route.host} direct to ip"
    }
}
