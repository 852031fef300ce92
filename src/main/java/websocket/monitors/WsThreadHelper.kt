/*
 * Runs callbacks on one shared ActionWorker. Report callbacks are dropped unless
 * WebSocketConfig.openReport is set, and when run they are always passed true.
 */
package websocket.monitors

import app.error.ActionWorker
import websocket.WebSocketConfig

class WsThreadHelper{
    companion object{
        private val workerThread = ActionWorker.obtain()

        fun postConnectThread(callback: () -> Unit) {
            workerThread.launch { callback() }
        }

        fun postReport(callback: (Boolean) -> Unit) {
            if(WebSocketConfig.openReport) {
                workerThread.launch { callback(true) }
            }
        }
    }
}
