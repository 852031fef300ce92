/*
 * Starts or resumes coroutines through an intercepted continuation. If dispatch throws, the error
 * is reported to a supplied continuation and then rethrown.
 */
package app.coroutines

import androidx.lifecycle.MiscUtils
import app.common.CommonUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

object CoroutineUtils {

    /**
     * Builds a coroutine that runs block on receiver and completes into continuation, then
     * dispatches its first step with Unit through its interceptor.
     */
    @JvmStatic
    fun <T, R> createAndResume(
        block: suspend R.() -> T,
        receiver: R,
        continuation: Continuation<T>,
        createAndResume: Function1<Continuation<T>, Continuation<T>>,
        flags: Int
    ) {
        try {
            @Suppress("UNCHECKED_CAST")
            MiscUtils.dispatchResume(block.createCoroutineUnintercepted(receiver, continuation).intercepted() as Continuation<Any?>, Unit, null)
        } catch (e: Throwable) {
            // The failure reaches continuation and is also rethrown, so both the coroutine's
            // awaiter and this caller see the exception.
            continuation.resumeWith(CommonUtils.failure(e))
            throw e
        }
    }

    /**
     * Resumes the intercepted [completion] with [Unit]. If that throws, [continuation] is resumed with the
     * failure and the exception is rethrown.
     */
    @JvmStatic
    public fun resumeWithException(
        completion: Continuation<Unit>,
        continuation: Continuation<*>
    ) {
        try {
            @Suppress("UNCHECKED_CAST")
            MiscUtils.dispatchResume(completion.intercepted() as Continuation<Any?>, Unit, null)
        } catch (e: Throwable) {
            @Suppress("UNCHECKED_CAST")
            (continuation as Continuation<Any?>).resumeWith(CommonUtils.failure(e))
            throw e
        }
    }
}
