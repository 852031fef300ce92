/*
 * Builds Handlers on a given Looper, optionally asynchronous so that their messages are not held
 * back by sync barriers. On API 28 and up it calls Handler.createAsync, and below that it uses the
 * hidden three-argument constructor. The object's init tries to build an async main-looper
 * dispatcher, then discards it.
 */
package app.dispatch2

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {

    init {
        // runCatching swallows any failure, and the dispatcher it builds is not stored.
        Result.runCatching {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Called through reflection; if the lookup fails here it throws, because this path
                // has no fallback.
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            } else {
                try {
                    // Only NoSuchMethodException is caught, so other reflection errors reach the
                    // caller.
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    ).newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to non-async constructor.
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
