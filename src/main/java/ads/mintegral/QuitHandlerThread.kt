/*
 * Callable wrapper that quits the given HandlerThread with quitSafely when it is invoked.
 */
package ads.mintegral

import android.os.HandlerThread

class QuitHandlerThread(val handlerThread: HandlerThread): () -> Unit {

    override fun invoke(): Unit {
        handlerThread.quitSafely()
    }
}
