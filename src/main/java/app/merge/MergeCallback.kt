/*
 * Splits the single response to a merged call back into per-request results. onResponse parses
 * framed parts and delivers each to its RequestWrapper's listener. Parts that are missing, not
 * JSON or carrying a 4xx Http-Code stay in failedResponses. notifyWaiting then posts stats, bumps
 * per-path counters in the host's MergeState, and retries or fails each leftover request alone.
 * onFailure and non-2xx responses send every request down that path.
 */
package app.merge

import app.fiction.reader.AppUtils
import app.network.routing.CustomResponse
import app.network.routing.RequestWrapper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Response
import app.error.BytesFromStream
import app.error.GzipStreamFunction
import app.error.InflaterStreamFunction

class MergeCallback(
    private val requestWrappers: List<RequestWrapper>
) : Callback {
    // 其中value用于判断请求失败原因，方便统计
    private val failedResponses = (0 until requestWrappers.size).map { it to Any() }.toMap().toMutableMap()

    /**
     * Sets merged=true, replacing any existing value; with null input the result holds only that
     * header.
     */
    private fun mergeHeaders(headers: Headers?): Headers {
        return if (headers != null) {
            headers.newBuilder().set("merged", "true").build()
        } else
            mapOf("merged" to "true").toHeaders()
    }

    /**
     * Stats are posted even when nothing failed. Example: 5 wrappers with 2 left gives
     * successCount 3, failedCount 2.
     */
    private fun notifyWaiting(source: String, l: (RequestWrapper) -> Unit) {
        val failedCount = failedResponses.size
        val successCount = requestWrappers.size - failedCount
        val failedPaths = failedResponses.keys.map {
            "${requestWrappers[it].request.path}#${failedResponses[it]}"
        }
        MergeRequestHelper.post(
            0, StatsMergeTask(
                MergeRequestHelper.stats,
                successCount, failedCount, failedPaths
            )
        )
        if (failedResponses.isEmpty()) {
            return
        }
        failedResponses.entries.forEach {
            val requestWrapper = requestWrappers[it.key]
            val mergeState = HostStateRegistry.getHostState(requestWrapper)
            // 在单线程池，降级单独重试
            val path = requestWrapper.request.path
            MergeRequestHelper.post(0) {
                // one more failure of this path in a merged request, and the last one failed
                val stats = mergeState.pathStats[path] ?: (0 to 0)
                mergeState.pathStats[path] = (stats.first + 1) to (stats.second + 1)
                AppUtils.logForPath(path, MergedFailureLog(requestWrapper, mergeState, path))
            }
            // A leftover request is resent on its own in single-thread mode; otherwise l reports
            // the merged failure to its listener.
            if (MergeRequestHelper.isSingleThread) {
                requestWrapper.sendRequestDirectly()
            } else {
                l.invoke(requestWrapper)
            }
        }
    }

    /**
     * Each unresolved request gets a null-bodied CustomResponse with the merged call's code and
     * headers.
     */
    private fun notifyResponse(call: Call, code: Int, headers: Headers?) {
        notifyWaiting("onResponse【code: $code】") { requestWrapper ->
            requestWrapper.listener.onCustomResponse(
                call,
                CustomResponse(null, code, mergeHeaders(headers), true)
            )
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        notifyWaiting("onFailure") { requestWrapper ->
            requestWrapper.listener.onFailure(
                call,
                IOException("with merged request: ${e.message}", e)
            )
        }
    }

    /**
     * A non-2xx response or a null body skips parsing, so every request ends up failed.
     */
    override fun onResponse(call: Call, response: Response) {
        val code = response.code
        val headers = response.headers
        if (!response.isSuccessful) {
            notifyResponse(call, code, headers)
            return
        }
        response.body?.source()?.use { source ->
            while (!source.exhausted()) {
                // Frame layout: 4-byte body length, 4-byte header length, 1 unsigned index byte,
                // then body, then header JSON; the reads must keep this order.
                val lengthBuffer = source.readByteArray(4)
                val headerLengthBuffer = source.readByteArray(4)
                val header = source.readByte().toUByte().toInt()
                // 请求结果索引
                val index = header - 1
                // The index is 1-based: byte 0x01 selects requestWrappers[0], and 0x00 gives -1
                // and aborts. return leaves onResponse, and use still closes the source, so only
                // requests not yet delivered get the failure.
                if (index < 0 || index >= requestWrappers.size) {
                    notifyResponse(call, code, headers)
                    return
                }

                val lengthOfBytes = MergeRequestHelper.bytesToInt(lengthBuffer)
                if (lengthOfBytes < 0) {
                    notifyResponse(call, code, headers)
                    return
                }
                val dataLength = lengthOfBytes.toLong()
                val contentBytes = source.readByteArray(dataLength)
                // 请求结果头部长度
                val lengthOfHeader = MergeRequestHelper.bytesToInt(headerLengthBuffer)
                var requestHeaders: Headers? = null
                if (lengthOfHeader > 0) {
                    val headerBytes = source.readByteArray(lengthOfHeader.toLong())
                    val headerStr = String(headerBytes)
                    // 请求结果的头信息
                    val headerMap = JSON.parseObject(headerStr, object : TypeReference<Map<String, String>>() {})
                    requestHeaders = headerMap.toHeaders()
                }
                // deflate or gzip parts are inflated before UTF-8 decoding. Empty parts, or parts
                // with no header JSON, pass through unchanged.
                val contentString = if (requestHeaders?.get("Content-Encoding")?.lowercase(Locale.ROOT) == "deflate") {
                    if (contentBytes.isNotEmpty()) BytesFromStream(contentBytes, InflaterStreamFunction).invoke() as ByteArray else contentBytes
                } else if (requestHeaders?.get("Content-Encoding")?.lowercase(Locale.ROOT) == "gzip") {
                    if (contentBytes.isNotEmpty()) BytesFromStream(contentBytes, GzipStreamFunction).invoke() as ByteArray else contentBytes
                } else
                    contentBytes
                val contentString1 = contentString.toString(Charsets.UTF_8)
                val requestWrapper = requestWrappers[index]
                // A null result means the part is delivered. Text not wrapped in braces is
                // retried. A missing Http-Code counts as 200, and only 400..499 retries, so 503 is
                // still delivered.
                val shouldRetry: String? = {
                    val validJsonObject =
                        contentString1.startsWith("{") && contentString1.endsWith("}")
                    if (!validJsonObject) {
                        "not json string"
                    } else {
                        requestHeaders?.let { h ->
                            val httpCode = h["Http-Code"]?.toInt() ?: 200
                            val shouldRetry = httpCode in 400..499
                            if (shouldRetry) {
                                "Http-Code is $httpCode"
                            } else null
                        }
                    }
                }()
                // A retry reason replaces the placeholder and shows up in failedPaths. A delivered
                // part keeps the outer status code and gets its own headers plus merged=true.
                shouldRetry?.let { failedResponses[index] = it } ?: kotlin.run {
                    val merged1 = requestWrapper
                    val headers1 = mergeHeaders(requestHeaders)
                    val response1 = CustomResponse(contentString1, code, headers1, true)
                    merged1.listener.onCustomResponse(call, response1)
                    failedResponses.remove(index)
                }
            }
        }
        // Requests with no frame or with a retry reason fail here.
        notifyResponse(call, code, headers)
    }
}
