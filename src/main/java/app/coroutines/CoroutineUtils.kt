package app.coroutines

import androidx.lifecycle.MiscUtils
import app.coroutine2.BaseContinuation
import app.common.CommonUtils
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.Continuation

object CoroutineUtils {

    @JvmStatic
    fun <T, R> createAndResume(
        block: Function2<R, Continuation<T>, Any>,
        receiver: R,
        continuation: Continuation<T>,
        createAndResume: Function1<Continuation<T>, Continuation<T>>,
        flags: Int
    ) {
        // If starting the coroutine throws, the caller's continuation gets the failure before the
        // exception propagates.
        try {
            @Suppress("UNCHECKED_CAST")
            val coroutine = (block as suspend R.() -> T).createCoroutineUnintercepted(receiver, continuation)
            @Suppress("UNCHECKED_CAST")
            MiscUtils.dispatchResume(coroutine.intercepted() as Continuation<Any?>, Unit, null)
        } catch (e: Throwable) {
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
            val fail = CommonUtils.failure(e)
            (continuation as BaseContinuation<*>).resumeWith(fail)
            throw e
        }
    }
}
