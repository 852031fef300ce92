/*
 * Records a named timing step for each OkHttp event a call goes through, and keeps the most recent
 * event name in lastEvent for subclasses to inspect. Each override calls the EventListener
 * version, appends a description to lines for most events, then calls recordStep. callStart
 * replaces the timer with one named after the request path and starts it. callEnd, callFailed and
 * canceled close the track through printTrack, which stops the timer. tracker, lines and lastEvent
 * live on the instance, not per call.
 */
package app.http.events

import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Call as HttpCall
import okhttp3.Response as HttpResponse
import okhttp3.EventListener
import okhttp3.Protocol
import app.error.ErrorMessage
import app.timing.StepTimer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * 事件回调者
 */
open class EventTracker(description: String, val tracking: Boolean = false) : EventListener() {
    /**
     * Starts as a timer named by the constructor description and is swapped for a per-request one
     * on every callStart.
     */
    var tracker = StepTimer(description)
    /**
     * Created on first use. The overrides append to it whatever the tracking value is, while
     * recordStep adds its elapsed lines only when tracking is true.
     */
    val lines: MutableList<String> by lazy { mutableListOf() }
    /**
     * Empty until the first recordStep; ApiHttpEventLogger reads it in connectEnd to tell which
     * event came before.
     */
    var lastEvent = ""
    fun printTrack() {
        tracker.stop()
        // 轨迹信息仅构建，不输出
        val description = tracker.desc
        val trackInfo = { "track info: $lines" }
    }

    fun recordStep(event: String) {
        // Set first so that it reflects this event even if the timer call below throws.
        lastEvent = event
        tracker.recordStep(event)
        if (tracking) {
            // Any Throwable from building or adding the line is caught and handed to
            // ErrorMessage.Failure, so it is not thrown out of the OkHttp callback.
            try {
                lines.add("complete $event: ${tracker.elapsedMillis()}")
            } catch (e: Throwable) {
                ErrorMessage.Failure(e, null)
            }
        }
    }

    override fun callEnd(call: HttpCall) {
        super.callEnd(call)
        recordStep("callEnd")
        printTrack()
    }

    override fun callFailed(call: HttpCall, ioe: IOException) {
        super.callFailed(call, ioe)
        lines.add("callFailed($ioe)")
        recordStep("callFailed")
        printTrack()
    }

    override fun callStart(call: HttpCall) {
        super.callStart(call)
        // The line is added before the timer is replaced and uses the full URL, query included,
        // while the timer name uses only the encoded path.
        lines.add("callStart(${call.request().url})")
        tracker = StepTimer("api-${call.request().url.encodedPath}")
        tracker.start()
        recordStep("callStart")
    }

    override fun canceled(call: HttpCall) {
        super.canceled(call)
        recordStep("canceled")
        printTrack()
    }

    override fun connectEnd(
        call: HttpCall, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        lines.add("connectEnd($inetSocketAddress, $proxy, $protocol)")
        recordStep("connectEnd")
    }

    override fun connectFailed(
        call: HttpCall, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        lines.add("connectFailed($inetSocketAddress, $proxy, $protocol, $ioe)")
        recordStep("connectFailed")
    }

    override fun connectStart(call: HttpCall, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        lines.add("connectStart($inetSocketAddress, $proxy)")
        recordStep("connectStart")
    }

    override fun connectionAcquired(call: HttpCall, connection: Connection) {
        super.connectionAcquired(call, connection)
        recordStep("connectionAcquired")
    }

    override fun connectionReleased(call: HttpCall, connection: Connection) {
        super.connectionReleased(call, connection)
        recordStep("connectionReleased")
    }

    override fun dnsEnd(call: HttpCall, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        lines.add("dnsEnd($domainName, $inetAddressList)")
        recordStep("dnsEnd")
    }

    override fun dnsStart(call: HttpCall, domainName: String) {
        super.dnsStart(call, domainName)
        lines.add("dnsStart($domainName)")
        recordStep("dnsStart")
    }

    override fun responseBodyEnd(call: HttpCall, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        lines.add("responseBodyEnd($byteCount)")
        recordStep("responseBodyEnd")
    }

    override fun responseBodyStart(call: HttpCall) {
        super.responseBodyStart(call)
        recordStep("responseBodyStart")
    }

    override fun responseHeadersEnd(call: HttpCall, response: HttpResponse) {
        super.responseHeadersEnd(call, response)
        lines.add("responseHeadersEnd(${response.code})")
        recordStep("responseHeadersEnd")
    }

    override fun responseHeadersStart(call: HttpCall) {
        super.responseHeadersStart(call)
        recordStep("responseHeadersStart")
    }

    override fun secureConnectEnd(call: HttpCall, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        lines.add("secureConnectEnd($handshake)")
        recordStep("secureConnectEnd")
    }

    override fun secureConnectStart(call: HttpCall) {
        super.secureConnectStart(call)
        recordStep("secureConnectStart")
    }
}
