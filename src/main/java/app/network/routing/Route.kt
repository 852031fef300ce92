/*
 * Holds one route's live state: lazy default routes, per-path failure tracking that decides
 * availability, a weight used for ordering, and a direct-to-IP switch. recordFailure feeds the
 * counters that isAvailable checks, and the first transition to unavailable emits
 * RouteUnavailable. Setting directToIp to true clears the failures and announces the bare host.
 * Equality and hashing use only host, while compareTo orders by weight, so sorting puts lower
 * weights first.
 */
package app.network.routing

import android.os.Bundle
import app.buffer.CollectionUtils2
import app.connect.HostEntry
import org.greenrobot.eventbus.EventBus
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * 包含一条路线 host 的最新信息：
 *      1. 文件的起始设定 & directToIp 有信息
 *      2. 失败请求数目信息
 */
class Route : ContributeHost(), Comparable<Route> {

    companion object {
        var defaultHost: String = "https://api.default.example"

        var defaultHostForVi: String = "https://api.default-vi.example"

        var defaultRoute: Route? = null

        var defaultRouteForVi: Route? = null

        /**
         * Builds both defaults when either is null, replacing both. "vi" gets the Vi route; any
         * other value, including null, gets defaultRoute.
         */
        fun getRoute(language: String?): Route {
            if (defaultRoute == null || defaultRouteForVi == null) {
                defaultRoute = Route().apply {
                    host = defaultHost
                    baseWeight = 20000
                    isDefault = true
                }
                defaultRouteForVi = Route().apply {
                    host = defaultHostForVi
                    baseWeight = 20000
                    isDefault = true
                }
            }
            return if (language != "vi") {
                defaultRoute!!
            } else {
                defaultRouteForVi!!
            }
        }

        var preferRoute: Route? = null
    }

    /**
     * Built once from pathList on first access; if pathList is null then, it stays null.
     */
    private val pathJudge by lazy {
        pathList?.let {
            PathMatcher(it)
        }
    }

    override fun compareTo(other: Route): Int {
        return weight.compareTo(other.weight)
    }

    private var continuousFailedCount = 0

    private var httpHost: String? = null

    /** 失败请求的 path */
    val failedRequestPaths = ConcurrentHashMap<String, Boolean>()

    private val availableFailedPathCount = 20

    /**
     * With a base of 20, a normal route becomes unavailable after more than 20 distinct failed
     * paths or more than 60 continuous failures. When directToIp is true, integer division lowers
     * these limits to 10 and 30.
     */
    val isAvailable: Boolean
        get() {
            val ipTimes = if (directToIp == true) 2 else 1

            // 同时失败的 path 数量
            val maxFailedPath = failedRequestPaths.size > availableFailedPathCount / ipTimes

            // 连续失败次数过多
            val maxFailedPathCount = continuousFailedCount > availableFailedPathCount * 3 / ipTimes

            return !(maxFailedPath || maxFailedPathCount)
        }

    val weight: Int get() = baseWeight + weightOffset

    val requestHost: String
        get() {
            return if (directToIp == true) {
                host
            } else {
                // 防止空的，做个保护
                httpHost ?: host
            }
        }

    var directToIp: Boolean? = null
        set(value) {
            field = value
            if (value == true) {
                resetFailures()

                var host = host
                val index = host.indexOf("//")
                if (index > 0) {
                    host = host.substring(index + 2)
                }
                EventBus.getDefault().post(HostEntry(host))

                var event = "DirectToIp_"
                val end = host.indexOf(".")
                if (end > 0) {
                    event += host.substring(0, end)
                } else {
                    event += null
                }

                CollectionUtils2.eventListener?.onEvent(event, null)
            }
        }

    override fun equals(other: Any?): Boolean {
        return if (other is Route) host == other.host else false
    }

    override fun hashCode(): Int {
        return host.hashCode()
    }

    /**
     * A route without pathList accepts every path; otherwise the request is allowed unless
     * matches2 returns false.
     */
    fun allowsRequest(request: RequestInfo): Boolean {
        // 目前与 pathJudge 的判断逻辑相同
        return pathJudge?.matches2(request.path) != false
    }

    fun recordFailure(path: String) {
        // 1. track 相关的 path 不记录失败
        if (path.contains("track")) {
            return
        }
        // Captured before mutating, so the event fires only on the available-to-unavailable
        // change. A repeated path adds no new key and only raises the continuous count.
        val wasAvailable = isAvailable
        // 2. 存储失败的 path，多少条有关系
        failedRequestPaths[path] = true
        // 3. 连续失败多次，也很严重
        continuousFailedCount++
        // 4. 从可用到不可用，算一次
        if (wasAvailable && !isAvailable) {
            val bundleProvider = {
                Bundle().apply {
                    putString("host", host)
                    putString("path", Collections.list(failedRequestPaths.keys()).joinToString(","))
                }
            }
            CollectionUtils2.eventListener?.onEvent("RouteUnavailable", bundleProvider())
        }
    }

    /**
     * Clears both counters, so isAvailable is true again.
     */
    fun resetFailures() {
        continuousFailedCount = 0
        failedRequestPaths.clear()
    }

    override fun toString(): String {
        return "{host($host),bw($baseWeight),wo($weightOffset),di($directToIp)}"
    }
}
