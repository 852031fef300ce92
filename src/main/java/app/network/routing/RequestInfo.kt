package app.network.routing

import okhttp3.Request as HttpRequest
import com.alibaba.fastjson.JSONObject

/**
 * Both route lookups return a nullable HttpRequest, so callers must handle null.
 */
interface RequestInfo {

    val path: String
    val params: JSONObject?
    val body: String?
    val isRetryable: Boolean
    val isEncrypted: Boolean
    val statusCode: Int

    val isCompleted: Boolean

    /** Non-zero sends the request over the extend routes first. */
    val extendType: Int

    /** Runs the request over every configured route rather than the current language's list. */
    fun useAllRoutes(): Boolean

    fun getRouteForHost(host: String): HttpRequest?

    fun getRouteForPath(path: String): HttpRequest?
}
