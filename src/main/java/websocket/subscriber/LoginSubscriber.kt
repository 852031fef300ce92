/*
 * Sends sign-in packets over the websocket and retries until the server accepts one. start
 * replaces any running job with a worker coroutine that sends a SignInPacket up to count times, 10
 * seconds apart. A type-1 reply with error code 0 cancels that job, as do close and onFailure.
 * Each onOpen calls start, and a main-thread observer of the current user calls it again when
 * login state flips, throttled to once per second through signTimestamp.
 */
package websocket.subscriber

import android.net.NetworkInfo
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import app.core2.UserManager
import com.google.protobuf.InvalidProtocolBufferException
import handler.WorkerHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import live.packet.SignInPacket
import proto.`Connect$Output`
import proto.`Connect$SignInResp`

class LoginSubscriber : BaseSubscriber() {

    private var signJob: Job? = null
    /**
     * Set on the first onOpen only, so that open stamps signTimestamp once.
     */
    private var signed: Boolean = false
    /**
     * Starts far in the past so the first login change passes the 1000 ms throttle; accepted
     * changes and the first open reset it.
     */
    private var signTimestamp = 10_000L
    /**
     * Last seen login state; the observer acts only when the new state differs.
     */
    private var isLogin = UserManager.currentUser != null

    init {
        WorkerHelper.runOnMainThread {
            // LiveData requires observeForever to be called on the main thread, hence
            // runOnMainThread.
            UserManager.userLiveData.observeForever {
                val isLogin = it != null
                if (this.isLogin != isLogin) {
                    val logMessage = ProfileStateTagProvider
                    // re-sign at most once per second on login state changes
                    if (System.currentTimeMillis() - signTimestamp >= 1000) {
                        signTimestamp = System.currentTimeMillis()
                        try {
                            // Sign-in restarts only once a socket exists; the new state is still
                            // recorded below.
                            if (webSocket != null) {
                                start()
                            }
                        } catch (e: Throwable) {

                        }
                    }
                    this.isLogin = isLogin
                }
            }
        }
    }

    private fun cancelSignJob() {
        signJob?.cancel()
        signJob = null
    }

    /**
     * Both the observer and socket callbacks call this. With the defaults it sends at about 0 s,
     * 10 s and so on up to 90 s, ten tries, unless a success cancels it first.
     */
    @Synchronized
    fun start(count: Int = 10, delayTime: Long = 0) {
        cancelSignJob()
        if (signJob == null) {
            signJob = WorkerHelper.postSuspend {
                for (i in 0 until count) {
                    // After cancellation the delay throws and the error is swallowed, so this
                    // check skips the remaining iterations.
                    if (!coroutineContext.isActive) {
                        continue
                    }
                    try {
                        delay(delayTime)
                        val data = SignInPacket.create()
                        webSocket?.sendData(data)
                        delay(10000)
                    } catch (e: Throwable) {

                    }
                }
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, httpStatus: Long?, httpHeaders: Map<String, String>?) {
        super.onOpen(webSocket, httpStatus, httpHeaders)
        if (!signed) {
            signed = true
            signTimestamp = System.currentTimeMillis()
        }
        start()
    }

    override fun onConnectOutput(webSocket: WebSocket, output: `Connect$Output`) {
        when (output.typeValue) {
            // sign-in response
            1 -> {
                var resp: `Connect$SignInResp`? = null
                try {
                    resp = `Connect$SignInResp`.parseFrom(output.data)
                } catch (e: InvalidProtocolBufferException) {
                }
                // An unparseable payload is ignored and the retries continue.
                val result = resp ?: return
                val isFine = if (result.errorCode == 0) {
                    result
                } else {
                    null
                }
                // Only error code 0 stops the retries; any other code leaves the job sending.
                if (isFine != null) {
                    cancelSignJob()
                }
            }
            else -> Unit
        }
    }

    override fun close() {
        cancelSignJob()
    }

    override fun onFailure(listener: WebSocketListener, errorMsg: String?) {
        cancelSignJob()
    }

    override fun onClosed(code: Int, reason: String?) {
    }

    override fun onNetworkChanged(info: NetworkInfo?, isConnected: Boolean, isAvailable: Boolean) {
    }
}
