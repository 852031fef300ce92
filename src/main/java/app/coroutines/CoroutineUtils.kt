package app.coroutines

import androidx.lifecycle.MiscUtils
import app.coroutine2.BaseContinuation
import app.common.CommonUtils
import intrinsics.Clipboard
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
            MiscUtils.dispatchResume(Clipboard.intercepted(Clipboard.createCoroutineUnintercepted(block, receiver, continuation)), Unit, null)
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
            MiscUtils.dispatchResume(Clipboard.intercepted(completion), Unit, null)
        } catch (e: Throwable) {
            val fail = CommonUtils.failure(e)
            (continuation as BaseContinuation<*>).resumeWith(fail)
            throw e
        }
    }
}
