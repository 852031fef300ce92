/*
 * Keeps a websocket connected by fetching a server node list, choosing a node and handing a
 * delayed connect to the session state. The cycle starts again after a failure, a network change
 * or a failed detection. Two atomic flags, startConnecting and connected, gate tryToConnect so
 * that only one fetch is started while neither flag is set, and the lifecycle callbacks reset them
 * before retrying. A listener must be supplied through start or onFailure before any connect is
 * posted. Each lifecycle event posts a report action carrying the session's connection helper and
 * the retryCount it has just set.
 */
package websocket.subscriber

import android.net.NetworkInfo
import okhttp3.WebSocketListener as ConnectionListener
import okhttp3.WebSocket as WebSocketConnection
import app.model.Result
import model.ServerListModel
import app.callback4.ResultCallback
import handler.WorkerHelper
import live.websocket.WebSocketClient
import model.state.StringPair
import mobi.renvitec.common.network.NetworkStatus
import proto.`Connect$Output`
import websocket.EdgeServerRepository
import websocket.monitors.ErrorCodeAction
import websocket.monitors.OnConnectedAction
import websocket.monitors.OnDisconnectAction
import websocket.monitors.OnErrorAction
import websocket.monitors.OnSuccessAction
import websocket.monitors.PingServerPinger
import websocket.monitors.WsThreadHelper
import websocket.strategy.DetectNetworkHandler
import websocket.strategy.NodeSelectStrategy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

internal class RetryAndFollowUpSubscriber(private val wsClient: WebSocketClient) : BaseSubscriber() {

    private var callback: ConnectionListener? = null

    private val clientStateLazy: Lazy<WsSessionManager> = lazy {
        WsSessionManager(wsClient)
    }
    /**
     * Pending network detection calls back into tryToConnect, so detection scheduled after a
     * failed fetch or while offline leads to a new attempt.
     */
    private val retryHandler = DetectNetworkHandler(ResultCallback { tryToConnect() })

    private val pingConfigLazy = lazy {
        PingServerPinger(wsClient.maxRetries, wsClient.retryDelay, wsClient.comparator)
    }
    /**
     * Built on first use from the pinger, which reads its retry settings from the client only at
     * that moment.
     */
    private val detectNetNodeProcessorLazy = lazy {
        NodeSelectStrategy(pingConfigLazy.value)
    }
    /**
     * Set while a fetch or connect is in flight, and cleared by onOpen, onClosed, onFailure, close
     * or a failed fetch; connected blocks new attempts until the socket closes or fails.
     */
    private val startConnecting = AtomicBoolean(false)
    private val connected = AtomicBoolean(false)

    init {
        EventBus.getDefault().register(this)
    }

    override fun start(listener: ConnectionListener) {
        callback = listener
        tryToConnect()
    }

    override fun close() {
        connected.set(false)
        startConnecting.set(false)
        // With callback cleared, later tryToConnect calls post nothing, and a fetch already
        // running returns before it connects.
        callback = null
        clientStateLazy.value.apply {
            retryCount = 4
            val connectionHelper = getConnectionHelper()
            val retryCount = retryCount
            WsThreadHelper.postReport(OnDisconnectAction(connectionHelper, retryCount))
        }
        retryHandler.cancelDetect()
    }

    override fun onClosed(code: Int, reason: String?) {
        val connectionHelper = clientStateLazy.value.getConnectionHelper()
        WsThreadHelper.postReport(ErrorCodeAction(connectionHelper, code))
        connected.set(false)
        startConnecting.set(false)
    }

    override fun onFailure(listener: ConnectionListener, errorMsg: String?) {
        val clientState = clientStateLazy.value
        clientState.retryCount = 2
        val connectionHelper = clientState.getConnectionHelper()
        val retryCount = clientState.retryCount
        WsThreadHelper.postReport(OnErrorAction(connectionHelper, errorMsg, retryCount))
        // Both flags must be cleared before the tryToConnect call below, otherwise its guard would
        // return and no reconnect would start.
        connected.set(false)
        startConnecting.set(false)
        LOGGER.info {
            "onFailure,  errorMsg is $errorMsg, netWorkAvailable is ${NetworkStatus.InstanceHolder.INSTANCE.isNetworkConnected()}"
        }
        callback = listener
        retryHandler.cancelDetect()
        tryToConnect()
    }

    override fun onConnectOutput(webSocket: WebSocketConnection, output: `Connect$Output`) = Unit

    override fun onOpen(webSocket: WebSocketConnection, connectTime: Long?, headers: Map<String, String>?) {
        startConnecting.set(false)
        connected.set(true)
        retryHandler.cancelDetect()
        val clientState = clientStateLazy.value
        clientState.webSocket = webSocket
        clientState.retryCount = 1
        val connectionHelper = clientState.getConnectionHelper()
        val retryCount = clientState.retryCount
        WsThreadHelper.postReport(
            OnSuccessAction(
                connectionHelper,
                headers,
                retryCount,
                connectTime ?: System.currentTimeMillis()
            )
        )
        // The connect client's attempt and cycle counters restart at zero once a socket opens.
        clientState.connectClient.apply {
            attempt.set(0)
            cycle.set(0)
        }
    }

    override fun onNetworkChanged(networkInfo: NetworkInfo?, available: Boolean, shouldCancel: Boolean) {
        if (shouldCancel) {
            retryHandler.cancelDetect()
        }
        // This is still a no-op when already connected or connecting; shouldCancel only decides
        // whether pending detection is dropped first.
        tryToConnect()
    }

    private suspend fun fetchAndConnect() {
        LOGGER.info { "fetchAndConnect" }
        //从后台取到新节点列表以及服务器当前区域地址
        val result = EdgeServerRepository.getInstance().fetchNodes()
        // A failed, null or empty node list goes to the else branch, which frees both flags and
        // schedules network detection instead of connecting.
        if (result is Result.Success && result.value != null && !result.value?.data.isNullOrEmpty()) {
            //在多个服务器中按优先级找到当前它认为最合适的服务器地址
            val detectNode = detectNetNodeProcessorLazy.value.calculateNetNode(result.value, getFirstServerNode(result.value!!))
            // Without a listener, as after close, the node is computed but no connect is
            // scheduled.
            val listener = callback ?: return
            LOGGER.info { ServerNodeLogMessage(detectNode) }

            val connectClient = clientStateLazy.value
            connectClient.retryCount = 0
            val connectionHelper = connectClient.getConnectionHelper()
            val retryCount = connectClient.retryCount
            WsThreadHelper.postReport(OnConnectedAction(connectionHelper, retryCount))
            connectClient.connectClient.delayConnect(DelayConnectAction(connectClient, detectNode, listener))
        } else {
            startConnecting.set(false)
            connected.set(false)
            //没有获取到新节点列表，进行网络检测
            retryHandler.delayDetectNet()
        }
    }

    private fun getFirstServerNode(serverListModel: ServerListModel): ServerListModel.ServerNode {
        val serverNodes = serverListModel.data
        val currentRegion = serverListModel.currentRegion
        // The stable sort moves nodes in the current region to the front in their existing order,
        // and it reorders the model's own list. For example, regions [us, eu, asia, eu] with
        // current region eu become [eu, eu, us, asia], and the first eu node is returned; with no
        // match the first node is returned. The caller has already checked that the list is
        // non-empty.
        Collections.sort(serverNodes, compareBy { if (it.region == currentRegion) 0 else 1 })
        return serverNodes[0]
    }

    fun tryToConnect() {
        LOGGER.info {
            "tryConnect, network available is ${NetworkStatus.InstanceHolder.INSTANCE.isNetworkConnected()}, " +
                    "connecting is ${startConnecting.get()}, connected is ${connected.get()}"
        }
        if (connected.get() || startConnecting.get()) return
        if (NetworkStatus.InstanceHolder.INSTANCE.isNetworkConnected()) {
            if (callback != null) {
                WsThreadHelper.postConnectThread {
                    // Both flags are checked again on the connect thread because the state may
                    // have changed after posting, and compareAndSet lets only one caller start
                    // fetchAndConnect.
                    if (connected.get()) return@postConnectThread
                    if (startConnecting.compareAndSet(false, true)) {
                        WorkerHelper.postSuspend {
                            fetchAndConnect()
                        }
                    }
                }
            }
        } else {
            // When offline no fetch is tried; detection is scheduled instead, and its callback
            // retries.
            retryHandler.delayDetectNet()
        }
    }

    /**
     * The subscription is sticky, so registering in init delivers the last posted pair at once;
     * the refreshed node list is fetched and then discarded here.
     */
    @Subscribe(sticky = true)
    fun onLanguageSwitch(pair: StringPair?) {
        LOGGER.info {
            "onLanguageSwitch to ${pair?.value}"
        }
        WorkerHelper.postSuspend {
            EdgeServerRepository.getInstance().fetchNodes() //进行节点检测
        }
    }

}

/** Connection log of this subscriber; the message is built only when logging is on. */
private object LOGGER {
    fun info(message: () -> Any?) {
        if (app.util2.AppHelper.isLogEnabled()) {
            android.util.Log.i("RetryAndFollowUp", message().toString())
        }
    }
}
