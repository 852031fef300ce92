/*
 * Runs Mintegral SDK initialization off the caller's thread. Each call starts a new named
 * HandlerThread, posts initSdkWithAppId onto its looper, and quits the thread once that call
 * returns.
 */
package ads.mintegral

import android.os.Handler
import app.executor.NamedHandlerThread

/** 启动专用的 HandlerThread，并在其上投递初始化任务 */
class MintegralInitTask(val provider: MintegralProvider, val appId: String): () -> Unit {
    override fun invoke(): Unit {
        val handlerThread = NamedHandlerThread("toon_mintegral_init", "Hook-HandlerThread-mobi/renvitec/ads/supplier/mintegral/MintegralSupplier\$innerInit\$1\$1")
        handlerThread.start()
        val h = Handler(handlerThread.looper)

        h.post {
            provider.initSdkWithAppId(appId)
            // quitSafely still lets messages that are already due run before the looper stops.
            handlerThread.quitSafely()
        }
    }
}
