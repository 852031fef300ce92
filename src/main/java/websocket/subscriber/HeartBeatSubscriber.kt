/*
 * Keeps a websocket alive with periodic pings and reports heartbeat health. The first onOpen
 * starts one IO coroutine that pings after 2 s and then every pingInterval milliseconds. The
 * connected flag is set by onOpen and cleared by onFailure and close, and it decides whether each
 * tick actually sends. Pongs, failures, closes and network changes all update the shared
 * HeartbeatReporter through WsThreadHelper.postReport. close cancels and clears the job so a later
 * onOpen starts a fresh loop.
 */
package websocket.subscriber

import android.net.NetworkInfo
import android.os.Bundle
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import live.connection.InputEncoder
import live.connection.Timing
import live.packet.PingPacket
import live.websocket.WebSocketClient
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.network.NetworkStatus
import proto.`Connect$Output`
import websocket.monitors.HeartbeatReporter
import websocket.monitors.WsThreadHelper
import java.util.concurrent.atomic.AtomicBoolean

class HeartBeatSubscriber(wsClient: WebSocketClient) : BaseSubscriber() {

    /**
     * Read by the ping coroutine and written from callbacks, so it is atomic; false makes sendPing
     * return early without stopping the loop.
     */
    private val connected = AtomicBoolean(false)
    private var pingJob: Job? = null
    /**
     * Delay between pings in milliseconds, taken once from the client's timeout at construction.
     */
    private var pingInterval = wsClient.timeoutMillis

    /**
     * Holds the ping and pong counters, the time corrector and the params bundle shared by every
     * report below.
     */
    var report = HeartbeatReporter()

    /**
     * With sync true the ping goes out even while disconnected; the count and timer start are
     * recorded before the send, even when webSocket is null and nothing is sent.
     */
    private fun sendPing(sync: Boolean = false) {
        if (!sync && !connected.get()) {
            return
        }
        report.pingCount++
        report.timeCorrector.recordStart()
        webSocket?.apply {
            val ping = PingPacket.builder.apply {
                // Local time shifted by Timing.serverNow, the same offset used for server_time
                // in network reports.
                timestamp2 = System.currentTimeMillis() + Timing.serverNow
            }.build()
            sendData(InputEncoder.encode(ping))
        }
    }

    override fun onOpen(webSocket: WebSocket, httpStatus: Long?, httpHeaders: Map<String, String>?) {
        super.onOpen(webSocket, httpStatus, httpHeaders)
        connected.set(true)
        // Prevents a second loop when onOpen fires again without close in between.
        if (pingJob == null) {
            pingJob = GlobalScope.launch(Dispatchers.IO) {
                delay(2000 )
                sendPing()
                // Runs until cancelled: CancellationException is rethrown so cancel can interrupt
                // the delay, while any other error only skips one tick.
                for (i in 0 until Int.MAX_VALUE) {
                    if (pingJob?.isActive != true) {
                        break
                    }
                    try {
                        delay(pingInterval)
                        sendPing()
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                    }
                }
            }
        }
    }

    override fun onConnectOutput(webSocket: WebSocket, output: `Connect$Output`) {
        when (output.typeValue) {
            // pong reply
            2 -> {
                // Pairs this pong with the earlier recordStart using the server timestamp in the
                // reply, then reports a non-failure heartbeat.
                WsThreadHelper.postReport {
                    report.pongCount++
                    report.timeCorrector.recordEnd(output.timestamp,)
                    report.reportHeartbeat(false)
                }
            }
            else -> Unit
        }
    }

    override fun onNetworkChanged(info: NetworkInfo?, isConnected: Boolean, isAvailable: Boolean) {
        // Built before posting, so it reflects the network state at the time of the callback.
        val msg = "isAvailable:$isAvailable,netType:${NetworkStatus.InstanceHolder.INSTANCE.getNetworkTypeName()}"
        WsThreadHelper.postReport {
            val bundle = Bundle()
            bundle.run {
                putString("tags", "broadcast")
                putString("message", msg)
                putString("error_message", null)
                putLong("server_time", System.currentTimeMillis() + Timing.serverNow)
            }
            EventReporter.reportBundle("websockets_hb", bundle)
        }
    }

    override fun onFailure(listener: WebSocketListener, errorMsg: String?) {
        // Stops sends but leaves the ping loop running, so a later onOpen resumes pinging on the
        // same job.
        connected.set(false)
        WsThreadHelper.postReport {
            report.params.run {
                putString("tags", "hb_failed")
                putString("error_message", errorMsg)
            }
            report.reportHeartbeat(true)
        }
    }

    override fun onClosed(code: Int, reason: String?) {
        WsThreadHelper.postReport {
            report.params.run {
                // Only stored in the shared params; no report is sent from here.
                putString("error_code", "$code")
            }
        }
    }

    override fun close() {
        connected.set(false)
        pingJob?.cancel()
        // Clearing the reference lets the next onOpen launch a new loop.
        pingJob = null
        WsThreadHelper.postReport {
        }
    }
}
