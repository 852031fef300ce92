/*
 * Holds one WebSocket client, a lazily created ConnectionReporter, and a DelayReConnHandler built
 * with that reporter, plus the current socket and a retry counter that starts at -1.
 */
package websocket.subscriber

import okhttp3.WebSocket
import live.websocket.WebSocketClient
import websocket.monitors.ConnectionReporter
import websocket.strategy.DelayReConnHandler

class WsSessionManager(wsClient: WebSocketClient) {
    var wsClient: WebSocketClient = wsClient

    val connectionHolder by lazy {
        ConnectionReporter()
    }

    var retryCount = -1
    /**
     * Built during construction, which creates the lazy reporter right away.
     */
    var connectClient: DelayReConnHandler = DelayReConnHandler(getConnectionHelper())

    fun getConnectionHelper(): ConnectionReporter {
        return connectionHolder
    }

    var webSocket: WebSocket? = null
}
