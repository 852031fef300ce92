/*
 * Sends WebSocket lifecycle events to every subscriber in bizHandlers and handles two packet types
 * itself. For type 3, it sends an ack back over the socket at once, then launches a job on
 * MessageAckHandler's scheduler that passes the parsed message to onAck of each WsBizHandler. For
 * type 4, it records the server's ack by request id and passes the message to onMessage. Every
 * other type is forwarded unchanged. On open, a job that clears pending message state is launched
 * before subscribers get onOpen, and each received output may also be reported as an analytics
 * event.
 */
package websocket.subscriber

import android.net.NetworkInfo
import android.os.Bundle
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import com.google.protobuf.InvalidProtocolBufferException
import live.connection.ConnectMessages
import live.connection.Timing
import live.websocket.WebSocketClient
import mobi.renvitec.common.event.EventReporter
import proto.`Connect$Input` as Input
import proto.`Connect$Message` as Message
import proto.`Connect$MessageAck` as MessageAck
import proto.`Connect$Output` as Output
import protocol.PacketType
import websocket.EdgeServerRepository
import websocket.WebSocketConfig
import websocket.ack.ClearMessagesJob
import websocket.ack.EnqueueAckJob
import websocket.ack.MessageAckHandler
import websocket.ack.MessageHandler
import websocket.ack.QueueNode
import websocket.ack.ReceiveAckJob

class WsMessageDispatcher(
    wsConnectClient: WebSocketClient,
    var bizHandlers: Map<String, BaseSubscriber>
) : BaseSubscriber() {

    override fun start(listener: WebSocketListener) {
        dispatch {
            it?.start(listener)
        }
    }

    override fun close() {
        dispatch {
            it?.close()
        }
    }

    override fun onClosed(code: Int, reason: String?) {
        dispatch {
            it?.onClosed(code, reason)
        }
    }

    override fun onFailure(listener: WebSocketListener, errorMsg: String?) {
        dispatch {
            it?.onFailure(listener, errorMsg)
        }
    }

    override fun onConnectOutput(webSocket: WebSocket, output: Output) {
        // Parsed only when a branch first reads msg; a payload that fails to parse yields null,
        // and the branches that need it then skip their handlers.
        val msg: Message? by lazy {
            var msg: Message? = null
            try {
                msg = Message.parseFrom(output.data)
            } catch (e: InvalidProtocolBufferException) {
            }
            msg
        }

        when (output.typeValue) {
            // 消息
            3 -> {
                msg?.let {
                    val requestId = output.requestId
                    val messageId = it.messageId
                    // The ack echoes the incoming messageId, and the Input below echoes the
                    // requestId.
                    val ack = MessageAck.newBuilder()
                        .setMessageId(messageId)
                        .build()

                    // The timestamp is local time plus Timing.serverNow, the same offset used in
                    // the report at the end.
                    val data = Input.newBuilder()
                        .setTimestamp(System.currentTimeMillis() + Timing.serverNow)
                        .setRequestId(requestId)
                        .setType(PacketType.PT_MESSAGE_ACK)
                        .setData(ack.toByteString())
                        .build()
                    // Sent before the handlers are scheduled; if no socket is set, the safe call
                    // skips the ack.
                    this.webSocket?.send(ConnectMessages.encode(data))
                    val queueNode: QueueNode = QueueNode(requestId)
                    val task = {
                        val getMsgMessage: () -> String = {
                            "msg: cmd is ${msg?.cmdValue}"
                        }
                        dispatch {
                            if (it is WsBizHandler) {
                                // msg cannot be null here, because this task is built only inside
                                // msg?.let.
                                it.onAck(webSocket, output, msg!!)
                            }
                        }
                    }
                    // Delivery to handlers runs as a job launched on MessageAckHandler.scheduler,
                    // not inline on this call.
                    MessageAckHandler.scheduler.launch { EnqueueAckJob.enqueueAckMessage(queueNode, task) }
                }
            }
            // 消息接收ack
            4 -> {
                var requestId = output.requestId
                // Recorded even if the payload fails to parse.
                // 客户端收到服务端对该消息进行了ack
                MessageHandler.scheduler.launch { ReceiveAckJob.receiveMessageAck(requestId, null) }

                msg?.let {
                    val getMessage: () -> String = {
                        "mag ack : cmd is ${it.cmdValue}"
                    }
                    // Inside dispatch, it names the subscriber and shadows the parsed message,
                    // hence msg!!.
                    dispatch {
                        if (it is WsBizHandler) {
                            it.onMessage(webSocket, output, msg!!)
                        }
                    }
                }
            }

            // 其他的命令
            else -> {
                // Types other than 3 and 4 go to every subscriber's onConnectOutput without being
                // parsed.
                dispatch {
                    it?.onConnectOutput(webSocket, output)
                }
            }
        }

        // Reported only when both the repository and WebSocketConfig enable it; this covers every
        // type, including payloads that failed to parse.
        if (EdgeServerRepository.getInstance().needReport) {
            if (WebSocketConfig.openMsgReport) {
                var bundle = Bundle().apply {
                    putString("request_id", output.requestId)
                    putInt("type", output.typeValue)
                    putLong("server_time", System.currentTimeMillis() + Timing.serverNow)
                }
                EventReporter.reportBundle("WebsocketsMsgRev", bundle)
            }
        }
    }

    override fun onNetworkChanged(info: NetworkInfo?, isWifi: Boolean, isAvailable: Boolean) {
        dispatch {
            it?.onNetworkChanged(info, isWifi, isAvailable)
        }

    }

    override fun onOpen(webSocket: WebSocket, time: Long?, params: Map<String, String>?) {
        // The base handling runs first, before the clear job is launched and subscribers are told.
        super.onOpen(webSocket, time, params)
        val task = null
        val tag: String? = null
        // Clearing runs as a job on MessageHandler.scheduler rather than inline.
        MessageHandler.scheduler.launch { ClearMessagesJob.clear(task) }

        dispatch {
            it?.onOpen(webSocket, time, params)
        }
    }
    override fun handleInput(message: Input) {
        val getMessage: () -> String = {
            "onRetrySendFailed, requestId is ${message.requestId}"
        }

        dispatch {
            it?.handleInput(message)
        }
    }

    /**
     * Calls action once for each map value, in the map's iteration order; a subscriber stored
     * under two keys is called twice, and an empty map makes every event a no-op.
     */
    fun dispatch(action: (BaseSubscriber?) -> Unit) {
        (bizHandlers.entries).forEach {
            action(it.value)
        }

    }

}
