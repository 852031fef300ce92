package app.diagnostics2

import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

/** The callers name it at package level. */
typealias SafeResumeAction<T> = ContinuationUtils.SafeResumeAction<T>

object ContinuationUtils {
    /**
     * When invoked, resumes the continuation successfully with the stored value. The callers
     * resume with null to say "no result", also continuations typed non-null, so the value is
     * nullable and handed on unchecked.
     */
    class SafeResumeAction<T>(
        private val continuation: Continuation<T>,
        private val result: T?,
    ) : () -> Unit {
        override fun invoke() {
            @Suppress("UNCHECKED_CAST")
            continuation.resumeWith(
                Result.success(
                    result as T
                )
            )
        }
    }

    /** Resumes [continuation] with [value] through the rethrowing runner, labelled like the callers do. */
    fun <T> resumeSafely(continuation: Continuation<T>, value: T?) = continuation.safeResume(value)
}

/**
 * Resumes the continuation with [value] through a rethrowing runner; the string labels the call.
 * A null value resumes even a continuation typed non-null, as SafeResumeAction does.
 */
fun <T> Continuation<T>.safeResume(value: T?): Unit =
    SafeExecutor.createRethrowRunner().execute(
        "Continuation.safeResume",
        SafeResumeAction(this, value)
    )
