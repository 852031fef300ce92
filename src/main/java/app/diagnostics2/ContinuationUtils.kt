package app.diagnostics2

import androidx.appcompat.view.menu.a_2
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

object ContinuationUtils {
    /**
     * When invoked, resumes the continuation successfully with the stored value.
     */
    class SafeResumeAction<T>(
        private val continuation: Continuation<T>,
        private val value: T,
    ) : () -> Unit {
        override fun invoke() {
            continuation.resumeWith(
                Result.success(
                    value
                )
            )
        }
    }

    /**
     * Resumes through a_2.j with a rethrowing runner; the string labels the call.
     */
    fun <T> Continuation<T>.safeResume(value: T): Unit =
        a_2.j(
            this,
            value,
            SafeExecutor.createRethrowRunner(),
            "Continuation.safeResume"
        )
}
