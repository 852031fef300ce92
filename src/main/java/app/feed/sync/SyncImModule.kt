/*
 * Websocket subscriber named "SyncIm" that starts an IM connection when the server acknowledges a
 * pull command or the network begins connecting. Acks and failures feed one lazily created
 * CommandStatsReporter, which counts pull acks and gets false on each ack and true on each
 * failure. Close, output, message and closed events are ignored.
 */
package app.feed.sync

import android.net.NetworkInfo
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import connect.Cmd as CommandType
import kotlin.jvm.internal.Lambda
import app.log.debugLog
import mobi.renvitec.module.base.service.im.IMService
import proto.`Connect$Message` as Message
import proto.`Connect$Output` as Output
import websocket.monitors.CommandStatsReporter
import websocket.subscriber.BaseSubscriber
import websocket.subscriber.WsBizHandler

class SyncImModule : BaseSubscriber(), WsBizHandler {

    object SyncQueueFactory : Lambda<CommandStatsReporter>(0), Function0<CommandStatsReporter> {
        override fun invoke(): CommandStatsReporter {
            return CommandStatsReporter(3)
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent callbacks share one reporter, created
     * on the first getQueue call.
     */
    private val queueHolder = lazy(SyncQueueFactory)

    fun getQueue(): CommandStatsReporter {
        return queueHolder.value
    }

    override fun close() {
    }

    override fun name(): String {
        return "SyncIm"
    }

    override fun onAck(webSocket: WebSocket, output: Output, msg: Message) {
        if (msg.getCmd() == CommandType.MC_PULL) {
            debugLog { "to sync message, ${output.typeValue}, $msg" }
            IMService.service.connect()
            ++getQueue().count
        }
        // Runs for every ack, pull or not, while count rises only for MC_PULL.
        getQueue().report(false)
    }

    override fun onConnectOutput(webSocket: WebSocket, output: Output) {
    }

    override fun onMessage(webSocket: WebSocket, output: Output, msg: Message) {
    }

    override fun onFailure(listener: WebSocketListener, reason: String?) {
        getQueue().report(true)
    }

    override fun onClosed(code: Int, reason: String?) {
    }

    override fun onNetworkChanged(networkInfo: NetworkInfo?, connected: Boolean, connecting: Boolean) {
        // Reacts to the connecting flag, not to connected.
        if (connecting) {
            debugLog { "network changed to available: try sync im" }
            IMService.service.connect()
        }
    }
}
