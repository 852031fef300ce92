/*
 * Fans each socket or network event out to four subscribers, built lazily but forced in init, in
 * the order retry, login, heartbeat and business forwarding. dispatch runs the action on each in
 * list order and does nothing while the global WebSocketConfig.enabled is false.
 */
package live.websocket

import websocket.WebSocketConfig
import websocket.subscriber.BaseSubscriber
import websocket.subscriber.HeartBeatSubscriber
import websocket.subscriber.LoginSubscriber
import websocket.subscriber.RetryAndFollowUpSubscriber
import websocket.subscriber.WsMessageDispatcher

class EventDispatcher(wsClient: WebSocketClient) {

    var client: WebSocketClient = wsClient
    var handlers: MutableList<BaseSubscriber> = mutableListOf()
    private val connectHandler by lazy { RetryAndFollowUpSubscriber(client) }
    private val defaultHandler by lazy { LoginSubscriber() }
    private val messageHandler by lazy { HeartBeatSubscriber(client) }
    private val networkHandler by lazy { WsMessageDispatcher(client, client.handlers) }

    init {
        handlers.add(connectHandler)//统一处理节点的错误重试的功能
        handlers.add(defaultHandler)// 未登陆订阅器
        handlers.add(messageHandler)//心跳
        handlers.add(networkHandler) //业务消息转发器，最终发射到被订阅者的感知
    }

    fun dispatch(action: (BaseSubscriber) -> Unit) {
        if (WebSocketConfig.enabled) {
            handlers.forEach { action.invoke(it) }
        }
    }
}
