/*
 * Builds one shared OkHttpClient with fixed timeouts and a custom DNS resolver, plus an
 * EventListener that times each phase of an HTTP call. callStart creates and starts a StepTimer,
 * each later callback records a named step on it, and callEnd or callFailed records a final step
 * and stops it. responseBodyStart and responseBodyEnd store the body start time and byte count,
 * which feed the body rate and the whole-call rate. The client built here does not attach the
 * listener itself.
 */
package speedmonitor

import okhttp3.internal.connection.RealConnection
import debug.ToonDns
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import app.timing.StepTimer
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class HttpSpeedClient {
  companion object {
    @JvmField
    val client: Lazy<OkHttpClient> = lazy {
      OkHttpClient.Builder().apply {
        // Connecting may take up to 20 seconds, while each read waits at most 10 seconds.
        connectTimeout(20L, TimeUnit.SECONDS)
        readTimeout(10L, TimeUnit.SECONDS)
        dns(ToonDns.instance)
      }.build()
    }

  }

  // Records the time of each call phase. The log message lambdas are built but never emitted.
  class SpeedEventListener : EventListener() {

    /**
     * Set only in callStart, so callStart must run before any other callback here, otherwise
     * reading this throws UninitializedPropertyAccessException.
     */
    lateinit var measureStep: StepTimer
    @JvmField
    var bodyBytes = 0L
    @JvmField
    var bodyStartTime = 0L

    override fun callStart(call: Call) {
      super.callStart(call)
      val message = { "for url ${call.request().url}" }
      // Adding this listener's hashCode keeps timer names apart when calls share the same
      // call.request().url.host value.
      measureStep = StepTimer("NovelClient#${call.request().url.host + "_" + this@SpeedEventListener.hashCode()}")
      measureStep.start()
    }

    override fun callEnd(call: Call) {
      super.callEnd(call)
      measureStep.recordStep("callEnd")
      measureStep.stop()
      // bodyBytes is set by responseBodyEnd before callEnd runs; for example, 2048 bytes gives 2.0
      // KB, and over 500 ms of call time gives 2.0 * 1000 / 500 = 4 KB/s.
      bodyBytes.takeIf { it > 0L }?.also {
        val bodyKb = bodyBytes.div(1024f)
        val message = { "call speed(${bodyKb}KB): ${bodyKb * 1000f / measureStep.elapsedMillis()}KB/s" }
      }
    }

    /**
     * Stops the timer just as callEnd does, so a call that fails still ends its timing.
     */
    override fun callFailed(call: Call, ioe: IOException) {
      super.callFailed(call, ioe)
      measureStep.recordStep("callFailed")
      measureStep.stop()
      val message = { "failed: $ioe" }
    }

    override fun connectEnd(
      call: Call,
      inetSocketAddress: InetSocketAddress,
      proxy: Proxy,
      protocol: Protocol?
    ) {
      super.connectEnd(call, inetSocketAddress, proxy, protocol)
      measureStep.recordStep("connectEnd")
      val message = { "connectEnd($inetSocketAddress, $proxy, $protocol)" }
    }

    override fun connectFailed(
      call: Call,
      inetSocketAddress: InetSocketAddress,
      proxy: Proxy,
      protocol: Protocol?,
      ioe: IOException
    ) {
      super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
      measureStep.recordStep("connectFailed")
    }

    /**
     * Steps are recorded in the order OkHttp fires these callbacks, such as dnsStart, dnsEnd,
     * connectStart, secureConnectStart, secureConnectEnd, connectEnd, so the timer holds the phase
     * sequence of the call.
     */
    override fun connectStart(
      call: Call,
      inetSocketAddress: InetSocketAddress,
      proxy: Proxy
    ) {
      super.connectStart(call, inetSocketAddress, proxy)
      measureStep.recordStep("connectStart")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
      super.connectionAcquired(call, connection)
      measureStep.recordStep("connectionAcquired")
      // A connection that is not a RealConnection also counts as unhealthy, because the safe cast yields
      // null and null is not true.
      if ((connection as? RealConnection)?.isHealthy(true) != true) {
        val message = { "unhealthy connection" }
      }
    }

    override fun connectionReleased(call: Call, connection: Connection) {
      super.connectionReleased(call, connection)
      measureStep.recordStep("connectionReleased")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
      super.dnsEnd(call, domainName, inetAddressList)
      measureStep.recordStep("dnsEnd")
    }

    override fun dnsStart(call: Call, domainName: String) {
      super.dnsStart(call, domainName)
      measureStep.recordStep("dnsStart")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
      super.requestHeadersEnd(call, request)
      measureStep.recordStep("requestHeadersEnd")
      val message = { "requestHeaders: ${request.headers}" }
    }

    override fun requestHeadersStart(call: Call) {
      super.requestHeadersStart(call)
      measureStep.recordStep("requestHeadersStart")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
      super.responseBodyEnd(call, byteCount)
      measureStep.recordStep("responseBodyEnd")
      bodyBytes = byteCount
      // Measured from the time responseBodyStart stored, giving the body transfer time alone.
      val elapse = System.currentTimeMillis() - bodyStartTime
      // Skips zero bytes and zero elapsed time, which keeps the division meaningful; for example,
      // 4096 bytes over 8 ms gives 512 bytes per millisecond.
      if (byteCount > 0L && elapse > 0L) {
        val message = { "body speed: ${byteCount * 1.0f / elapse}" }
      }
    }

    override fun responseBodyStart(call: Call) {
      super.responseBodyStart(call)
      measureStep.recordStep("responseBodyStart")
      bodyStartTime = System.currentTimeMillis()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
      super.responseHeadersEnd(call, response)
      measureStep.recordStep("responseHeadersEnd")
      val message = { "responseHeaders: ${response.headers}" }
    }

    override fun responseHeadersStart(call: Call) {
      super.responseHeadersStart(call)
      measureStep.recordStep("responseHeadersStart")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
      super.secureConnectEnd(call, handshake)
      measureStep.recordStep("secureConnectEnd")
    }

    override fun secureConnectStart(call: Call) {
      super.secureConnectStart(call)
      measureStep.recordStep("secureConnectStart")
    }

  }
}
