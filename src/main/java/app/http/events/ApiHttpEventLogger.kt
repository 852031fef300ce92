/*
 * Logs each OkHttp call event with the elapsed time of the shared step timer, and reports
 * connection outcomes per host to HttpConnectBackHelper. Every override first calls the
 * EventTracker version, which records the step and updates lastEvent; on callStart it also swaps
 * in a fresh, started timer. Only then does the override log, so the logged elapsed time includes
 * that step. Messages go through logElapsed, keyed by the request's encoded path, and begin with
 * logTag plus describeCall's path_hash label. Cancellation is recorded by the base class but gets
 * no log line here.
 */
package app.http.events

import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Call as HttpCall
import okhttp3.Response as HttpResponse
import okhttp3.Protocol
import app.connect.connectFailedContinuation
import app.connect.connectSuccessContinuation
import app.connect.HttpConnectBackHelper
import app.fiction.reader.AppUtils
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * api上的回调日志记录
 */
class ApiHttpEventLogger : EventTracker("ApiHttp") {
    /**
     * Prefix that opens every message built by the overrides below.
     */
    val logTag = "【OKHttpEvent】"
    override fun callEnd(call: HttpCall) {
        super.callEnd(call)
        // The base callEnd has already stopped the timer through printTrack, so the elapsed value
        // read here comes from a stopped timer.
        logElapsed(call) { "$logTag callEnd ${describeCall(call)} " }
    }

    override fun callFailed(call: HttpCall, ioe: IOException) {
        super.callFailed(call, ioe)
        val msg = "ioe:${ioe.localizedMessage}"
        // localizedMessage may be null, in which case the text reads ioe:null.
        logElapsed(call) { "$logTag callFailed ${describeCall(call)}: $msg" }
    }

    override fun callStart(call: HttpCall) {
        super.callStart(call)
        // The base callStart has just replaced tracker with a new, started timer named after this
        // request's path, so elapsed here starts near zero for this call.
        logElapsed(call) { "$logTag callStart  ${describeCall(call)}: url=${call.request().url} " }
    }

    override fun connectEnd(
        call: HttpCall, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?
    ) {
        // This must be read before super, because the base recordStep overwrites lastEvent with
        // connectEnd and the check below would then never match.
        val previousEvent = lastEvent
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        // Success is posted when connectEnd directly follows connectStart, or follows
        // secureConnectEnd when secure connect steps come between them.
        if (previousEvent == "connectStart" || previousEvent == "secureConnectEnd") {
            //上一次状态是连接开始，则要注册一次连接成功的消息
            val host = call.request().url.host
            // The host comes from the request URL, not inetSocketAddress, so a call through a
            // proxy still reports the target host; nothing is posted when eventTracker is null.
            HttpConnectBackHelper.eventTracker?.launch { connectSuccessContinuation(host) }
        }
        logElapsed(call) { "$logTag connectEnd ${describeCall(call)}: address($inetSocketAddress), proxy($proxy), protocol($protocol)" }
    }

    override fun connectFailed(
        call: HttpCall,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException,
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        //通知连接出了问题
        val host = call.request().url.host
        // This is posted on every connectFailed with no check of the previous event, so a call
        // that tries several routes posts once per failed attempt.
        HttpConnectBackHelper.eventTracker?.launch { connectFailedContinuation(host) }
        val msg = "address($inetSocketAddress), proxy($proxy), protocol($protocol) => $ioe"
        logElapsed(call) { "$logTag connectFailed ${describeCall(call)}: $msg" }
    }

    override fun connectStart(call: HttpCall, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        logElapsed(call) { "$logTag connectStart ${describeCall(call)}: address($inetSocketAddress), proxy($proxy)" }
    }

    override fun connectionAcquired(call: HttpCall, connection: Connection) {
        super.connectionAcquired(call, connection)
        logElapsed(call) { "$logTag connectionAcquired ${describeCall(call)} => $connection " }
    }

    override fun connectionReleased(call: HttpCall, connection: Connection) {
        super.connectionReleased(call, connection)
        logElapsed(call) { "$logTag connectionReleased ${describeCall(call)}: $connection" }
    }

    /**
     * The message is built only inside the lambda passed to localTransform. logFun and the
     * elapsed time are evaluated only if localTransform invokes it, and they read the timer
     * current at that moment.
     */
    fun logElapsed(call: HttpCall, logFun: () -> String) {
        call.request().url.encodedPath.let {
            AppUtils.localTransform(it) {
                "elapse(${tracker.elapsedMillis()}): ${logFun()}"
            }
        }
    }

    override fun dnsEnd(call: HttpCall, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        logElapsed(call) { "$logTag dnsEnd ${describeCall(call)}: $domainName => $inetAddressList" }
    }

    override fun dnsStart(call: HttpCall, domainName: String) {
        super.dnsStart(call, domainName)
        logElapsed(call) { "$logTag dnsStart ${describeCall(call)}: $domainName" }
    }

    fun describeCall(call: HttpCall): String {
        // hashCode() here belongs to this listener, not the call, so every event from one listener
        // instance shares the same suffix, e.g. /api/list_12345.
        return "${call.request().url.encodedPath}_${hashCode()}"
    }

    override fun responseBodyEnd(call: HttpCall, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        logElapsed(call) { "$logTag responseBodyEnd ${describeCall(call)} => byteCount($byteCount)" }
    }

    override fun responseBodyStart(call: HttpCall) {
        super.responseBodyStart(call)
        logElapsed(call) { "$logTag responseBodyStart ${describeCall(call)}" }
    }

    override fun responseHeadersEnd(call: HttpCall, response: HttpResponse) {
        super.responseHeadersEnd(call, response)
        logElapsed(call) { "$logTag responseHeadersEnd ${describeCall(call)} => ${response.code} " }
    }

    override fun responseHeadersStart(call: HttpCall) {
        super.responseHeadersStart(call)
        logElapsed(call) { "$logTag responseHeadersStart ${describeCall(call)}" }
    }

    override fun secureConnectEnd(call: HttpCall, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        logElapsed(call) { "$logTag secureConnectEnd ${describeCall(call)} => $handshake " }
    }

    override fun secureConnectStart(call: HttpCall) {
        super.secureConnectStart(call)
        logElapsed(call) { "$logTag secureConnectStart ${describeCall(call)}" }
    }
}
