/*
 * A singleton that hands out backup routes in order. nextRoute returns the route at routeIndex and
 * advances the index past unavailable routes. Once the list runs out it sets routesExhausted and
 * clears currentHost. For each pick it records the host, appends history and log lines through the
 * tracker scope when one exists, and emits UseExtendRoute when the host differs from the previous
 * one.
 */
package app.network.routing

import android.os.Bundle
import app.buffer.CollectionUtils2
import app.callbacks4.ExtendRouteConfig
import app.connect.EventHolder
import java.util.Date

object ExtendRouteHelper {
    @JvmField
    var routeSource: RouteSource? = null

    /**
     * Maps each host in routeSource's routes to a Route flagged as backup; returns null when
     * routeSource or its routes is null.
     */
    fun createBackupRoutes(): List<Route>? {
        return (routeSource as ExtendRouteConfig?)?.routes?.map { host ->
            Route().apply {
                this.host = host
                isBackup = true
            }
        }
    }

    var routes: List<Route>? = null
    var routesExhausted = false
    var routeIndex = 0
    var currentHost = ""
    val logLines = mutableListOf<String>()
    val hostHistory = mutableListOf<String>()

    val scope = EventHolder.tracker

    /**
     * 次にリクエストすべきrouteを取得する
     */
    fun nextRoute(): Route? {
        val routes = routes
        val route = if (routes.isNullOrEmpty() || routeIndex >= routes.size) null else routes[routeIndex]

        if (route == null) {
            routesExhausted = true
            currentHost = ""
            return null
        }
        // The index moves forward only here, so repeated calls keep returning the same route until
        // that route becomes unavailable.
        if (!route.isAvailable) {
            routeIndex++
            return nextRoute()
        }
        val previous = currentHost
        currentHost = route.host
        scope?.launch {
            hostHistory.add(currentHost)
            logLines.add("[${Date()}] ExtendRouteHelper.useExtendRoute $routeIndex $currentHost")
        }
        if (previous != currentHost) {
            CollectionUtils2.eventListener?.onEvent("UseExtendRoute", bundleProvider())
        }

        return route
    }

    /**
     * The first line shows the current host and the exhausted flag, followed by every collected
     * log line.
     */
    override fun toString(): String {
        return (listOf("host($currentHost), no($routesExhausted)") + logLines).joinToString("\n")
    }

    /**
     * Builds a fresh Bundle on each call from the current host and index.
     */
    private val bundleProvider: () -> Bundle = {
        Bundle().apply {
            putString("host", currentHost)
            putInt("index", routeIndex)
        }
    }

    interface RouteSource
}
