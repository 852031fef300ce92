package app.diagnostics2

import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

/** The callers name it at package level. */
typealias SafeResumeAction<T> = ContinuationUtils.SafeResumeAction<T>

object ContinuationUtils {
    /**
     * When invoked, resumes the continuation successfully with the stored value.
     */
    class SafeResumeAction<T>(
        private val continuation: Continuation<T>,
        private val result: T,
    ) : () -> Unit {
        override fun invoke() {
            continuation.resumeWith(
                Result.success(
                    result
                )
            )
        }
    }

    /** Resumes [continuation] with [value] through the rethrowing runner, labelled like the callers do. */
    fun <T> resumeSafely(continuation: Continuation<T>, value: T) = continuation.safeResume(value)
}

/**
 * Resumes the continuation with [value] through a rethrowing runner; the string labels the call.
 */
fun <T> Continuation<T>.safeResume(value: T): Unit =
    SafeExecutor.createRethrowRunner().execute(
        "Continuation.safeResume",
        SafeResumeAction(this, value)
    )
