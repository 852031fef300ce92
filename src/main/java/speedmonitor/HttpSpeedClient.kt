package speedmonitor

import c60.f_2
import debug.ToonDns
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import app.timing.StepTimer
import app.common.b0
import app.common.c0_2
import app.common.d0_2
import app.common.e_2
import app.common.g0_2
import app.common.j_2
import app.common.q_2
import app.common.u_2

class HttpSpeedClient {
  companion object {
    @JvmField
    val client: Lazy<b0> = lazy {
      b0(b0.a_2().apply {
        a(20L, TimeUnit.SECONDS)
        b(10L, TimeUnit.SECONDS)
        c(ToonDns.getInstance())
      })
    }

  }

  // Records the time of each call phase. The log message lambdas are built but never emitted.
  class SpeedEventListener : q_2() {

    /**
     * Set only in callStart and read by every other callback, so callStart must run first on each
     * instance. All fields hold one call's state, so an instance must not be shared between calls.
     */
    lateinit var measureStep: StepTimer
    @JvmField
    var bodyBytes = 0L
    @JvmField
    var bodyStartTime = 0L

    override fun callStart(call: e_2) {
      super.callStart(call)
      val message = { "for url ${call.j().a}" }
      // Adding this listener's hashCode keeps timer names apart when calls share the same
      // call.j().a.d value.
      measureStep = StepTimer("NovelClient#${call.j().a.d + "_" + this@SpeedEventListener.hashCode()}")
      measureStep.start()
    }

    override fun callEnd(call: e_2) {
      super.callEnd(call)
      measureStep.recordStep("callEnd")
      measureStep.stop()
      // Runs only if responseBodyEnd reported bytes. For example, 2048 bytes is 2 KB, and over 500
      // ms that gives 2 * 1000 / 500 = 4 KB/s.
      bodyBytes.takeIf { it > 0L }?.also {
        val bodyKb = bodyBytes.div(1024f)
        val message = { "call speed(${bodyKb}KB): ${bodyKb * 1000f / measureStep.elapsedMillis()}KB/s" }
      }
    }

    override fun callFailed(call: e_2, ioe: IOException) {
      super.callFailed(call, ioe)
      measureStep.recordStep("callFailed")
      measureStep.stop()
      val message = { "failed: $ioe" }
    }

    override fun connectEnd(
      call: e_2,
      inetSocketAddress: InetSocketAddress,
      proxy: Proxy,
      protocol: c0_2?
    ) {
      super.connectEnd(call, inetSocketAddress, proxy, protocol)
      measureStep.recordStep("connectEnd")
      val message = { "connectEnd($inetSocketAddress, $proxy, $protocol)" }
    }

    override fun connectFailed(
      call: e_2,
      inetSocketAddress: InetSocketAddress,
      proxy: Proxy,
      protocol: c0_2?,
      ioe: IOException
    ) {
      super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
      measureStep.recordStep("connectFailed")
    }

    override fun connectStart(
      call: e_2,
      inetSocketAddress: InetSocketAddress,
      proxy: Proxy
    ) {
      super.connectStart(call, inetSocketAddress, proxy)
      measureStep.recordStep("connectStart")
    }

    override fun connectionAcquired(call: e_2, connection: j_2) {
      super.connectionAcquired(call, connection)
      measureStep.recordStep("connectionAcquired")
      // A connection that is not an f_2 also counts as unhealthy, because the safe cast yields
      // null and null is not true.
      if ((connection as? f_2)?.j(true) != true) {
        val message = { "unhealthy connection" }
      }
    }

    override fun connectionReleased(call: e_2, connection: j_2) {
      super.connectionReleased(call, connection)
      measureStep.recordStep("connectionReleased")
    }

    override fun dnsEnd(call: e_2, domainName: String, inetAddressList: List<InetAddress>) {
      super.dnsEnd(call, domainName, inetAddressList)
      measureStep.recordStep("dnsEnd")
    }

    override fun dnsStart(call: e_2, domainName: String) {
      super.dnsStart(call, domainName)
      measureStep.recordStep("dnsStart")
    }

    override fun requestHeadersEnd(call: e_2, request: d0_2) {
      super.requestHeadersEnd(call, request)
      measureStep.recordStep("requestHeadersEnd")
      val message = { "requestHeaders: ${request.c}" }
    }

    override fun requestHeadersStart(call: e_2) {
      super.requestHeadersStart(call)
      measureStep.recordStep("requestHeadersStart")
    }

    override fun responseBodyEnd(call: e_2, byteCount: Long) {
      super.responseBodyEnd(call, byteCount)
      measureStep.recordStep("responseBodyEnd")
      // Kept for callEnd, which computes the whole-call speed.
      bodyBytes = byteCount
      val elapse = System.currentTimeMillis() - bodyStartTime
      // Requiring elapse > 0 avoids dividing by zero. For example, 5000 bytes over 250 ms gives 20
      // bytes per ms.
      if (byteCount > 0L && elapse > 0L) {
        val message = { "body speed: ${byteCount * 1.0f / elapse}" }
      }
    }

    override fun responseBodyStart(call: e_2) {
      super.responseBodyStart(call)
      measureStep.recordStep("responseBodyStart")
      // Wall-clock start used by responseBodyEnd to time the body alone.
      bodyStartTime = System.currentTimeMillis()
    }

    override fun responseHeadersEnd(call: e_2, response: g0_2) {
      super.responseHeadersEnd(call, response)
      measureStep.recordStep("responseHeadersEnd")
      val message = { "responseHeaders: ${response.i}" }
    }

    override fun responseHeadersStart(call: e_2) {
      super.responseHeadersStart(call)
      measureStep.recordStep("responseHeadersStart")
    }

    override fun secureConnectEnd(call: e_2, handshake: u_2?) {
      super.secureConnectEnd(call, handshake)
      measureStep.recordStep("secureConnectEnd")
    }

    override fun secureConnectStart(call: e_2) {
      super.secureConnectStart(call)
      measureStep.recordStep("secureConnectStart")
    }

  }
}
