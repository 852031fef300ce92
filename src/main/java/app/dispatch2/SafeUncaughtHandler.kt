/*
 * A coroutine exception handler that, only on API 26 and 27, finds
 * Thread.getUncaughtExceptionPreHandler by reflection and passes the exception to the handler it
 * returns. On other versions the exception is ignored here. The lookup result, a method or null,
 * is kept in _preHandler so later calls skip reflection.
 */
package app.dispatch2

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SafeUncaughtHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    // Holds `this` until the reflective lookup has run, then the found method or null
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val current = _preHandler
            // `this` means not looked up yet; a stored null means the lookup failed, and it is not
            // retried.
            val method = if (current !== this) current as Method? else getHandler()
            // Invoked with a null receiver, which works only because getHandler accepts static
            // methods alone.
            val preHandler = method?.invoke(null)
            (preHandler as? Thread.UncaughtExceptionHandler)?.uncaughtException(
                Thread.currentThread(),
                exception
            )
        }
    }

    private fun getHandler(): Method? {
        return try {
            val method = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            val isPublic = Modifier.isPublic(method.modifiers)
            val isStatic = Modifier.isStatic(method.modifiers)
            // Keeps the method only if it is both public and static, since it is invoked without
            // an instance.
            if (!isPublic || !isStatic) null else method
        } catch (throwable: Throwable) {
            // Any failure counts as not found and is stored as null.
            null
        }.also { _preHandler = it }
    }
}
