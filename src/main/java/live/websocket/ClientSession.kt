/*
 * Holds the current WebSocket and the network flags for one client, and on construction reads
 * connectivity, registers a NetworkChangeListener and replaces the shared MessageHandler send
 * callback. The callback either sends a queued input, encoded, over the socket, or on timeout
 * dispatches that input to the subscribers.
 */
package live.websocket

import live.connection.ConnectMessages
import mobi.renvitec.common.network.NetworkStatus
import okhttp3.WebSocket
import websocket.ack.MessageHandler
import websocket.ack.QueueNode

class ClientSession(wsClient: WebSocketClient) {

    /**
     * Set on open and cleared on close or failure by ClientSocketListener; while null, the safe
     * call makes queued sends do nothing.
     */
    var webSocket: WebSocket? = null
    var client: WebSocketClient = wsClient
    @get:JvmName("dispatcherValue")
    private val dispatcher by lazy { EventDispatcher(client) }

    //是否可用
    var isAvailable: Boolean = false
    var isWifi: Boolean = false

    init {
        NetworkStatus.InstanceHolder.INSTANCE.run {
            isAvailable = this.isNetworkConnected()
            isWifi = this.isWifiConnected()

            this.addListener(NetworkChangeListener(this@ClientSession))
        }

        MessageHandler.sendCallback = { isTimeout: Boolean, node: QueueNode ->
            if (!isTimeout) {
                //发送，只管发送，不关心结果
                webSocket?.send(ConnectMessages.encode(node.input))
            } else {
                //超时回调函数，把这个通知给被订阅者
                node.input?.run {
                    getDispatcher().dispatch {
                        it.handleInput(this)
                    }
                }
            }
        }
    }

    fun getDispatcher():EventDispatcher{
        return dispatcher
    }
}
