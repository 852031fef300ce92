/*
 * Holds connection settings copied from a WebSocketConfig and lazily owns one ClientSession.
 * registerListener hands the shared ClientSocketListener to each subscriber, so opening the
 * connection is left to the subscribers, while the listener reports socket events back through the
 * same session. The nested WebSocketConfig gathers named business handlers and defaults for
 * timing, retries and the OkHttp client.
 */
package live.websocket

import model.ServerListModel
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import websocket.WebSocketConfig as GlobalWebSocketConfig
import websocket.subscriber.BaseSubscriber
import websocket.subscriber.WsBizHandler

class WebSocketClient(config: WebSocketConfig) {

    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var instance: WebSocketClient
    }

    /**
     * Business handlers keyed by name, passed to the WsMessageDispatcher subscriber.
     */
    var handlers: MutableMap<String, BaseSubscriber>

    var config: WebSocketConfig = config
    var client: OkHttpClient
    var comparator: java.util.Comparator<ServerListModel.ServerNode>
    var maxRetries: Int
    var retryDelay: Int
    var timeoutMillis: Long

    /**
     * Built on the first getSession() call. Building it reads the network state and replaces the
     * shared MessageHandler.sendCallback.
     */
    @get:JvmName("sessionValue")
    private val session by lazy { ClientSession(this) }

    var isStarted: AtomicBoolean = AtomicBoolean(false)
    var isLiveRoute: AtomicBoolean = AtomicBoolean(false)

    var listener: ClientSocketListener = ClientSocketListener(this)
    init {
        handlers = config.handlers
        client = config.client
        timeoutMillis = config.timeoutMillis
        maxRetries = config.maxRetries
        retryDelay = config.retryDelay
        comparator = config.comparator
    }
    /**
     * The first call builds the session, which also builds the dispatcher and its subscribers on
     * first use.
     */
    fun getSession(): ClientSession {
        return session
    }

    /**
     * 把 ws 监听器交给所有订阅器
     */
    fun registerListener() {
        this.getSession().getDispatcher().dispatch { handler ->
            handler.start(listener)
        }
    }


    class WebSocketConfig {

        var handlers: MutableMap<String, BaseSubscriber>
        var client: OkHttpClient
        var comparator: java.util.Comparator<ServerListModel.ServerNode>
        var maxRetries: Int
        var retryDelay: Int
        var timeoutMillis: Long

        var retries: Int = GlobalWebSocketConfig.maxRetryTime
        var pingInterval: Int = GlobalWebSocketConfig.connectDelay//间隔
        var pingTimeout: Int = GlobalWebSocketConfig.connectInterval//超时

        init {
            handlers = mutableMapOf()
            // 创建一个空的处理器映射

            comparator = HandlerComparators.defaultComparator
            // 设置默认的比较器
            timeoutMillis = GlobalWebSocketConfig.pingInterval
            maxRetries = GlobalWebSocketConfig.pingCount
            retryDelay = GlobalWebSocketConfig.pingTimeout
            // Connects and writes with a 10-second limit, reads with a 5-second limit, and retries
            // on connection failure.
            client = OkHttpClient.Builder().apply {
                // 创建一个新的 HTTP 客户端构建器
                connectTimeout(10, TimeUnit.SECONDS)

                writeTimeout(10, TimeUnit.SECONDS)
                readTimeout(5, TimeUnit.SECONDS)
                retryOnConnectionFailure(true)
            }.build()
        }

        fun addHandler(subscriber: BaseSubscriber):WebSocketConfig{
            // The cast throws ClassCastException for a subscriber that is not a WsBizHandler. A
            // null name leaves the map unchanged, and a repeated name replaces the earlier
            // handler.
            val tag= (subscriber as WsBizHandler).name()
            if (tag!=null){
            handlers[tag] = subscriber
            }
            return this
        }

    }
}
