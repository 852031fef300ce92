package app.future

import futures.FutureCompleter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

/**
 * Completion handler of a [Deferred] that passes its outcome on to a [FutureCompleter]:
 *
 * - **Success** — the [Deferred.getCompleted] result is set on the future.
 * - **Cancellation** — the future is cancelled.
 * - **Any other failure** — the exception is set on the future.
 *
 * When one of the above actually changed the future's state, [FutureCompleter.clear] is called.
 */
internal class FutureCompletionCallback(
    private val completer: FutureCompleter<Any?>,
    private val deferred: Deferred<Any?>,
) : (Throwable?) -> Unit {
    /**
     * Runs with null on success, otherwise with the failure. Every branch sets isNotified before
     * reading the future, even when the future is null.
     */
    override fun invoke(e: Throwable?) {
        when {
            e == null -> {
                // A null cause means the Deferred finished normally, so getCompleted returns its
                // value rather than throwing.
                val result: Any? = deferred.getCompleted()
                completer.isNotified = true
                val future = completer.future
                // clear runs only when set changed the future; a null future or one already
                // completed leaves the completer as it is.
                if (future != null && future.delegate.set(result)) {
                    completer.clear()
                }
            }

            // Checked before the general branch so that cancellation cancels the future instead of
            // being stored as its exception.
            e is CancellationException -> {
                completer.isNotified = true
                val future = completer.future
                if (future != null && future.delegate.cancel(/* mayInterruptIfRunning = */ true)) {
                    completer.clear()
                }
            }

            else -> {
                completer.isNotified = true
                val future = completer.future
                if (future != null && future.delegate.setException(e)) {
                    completer.clear()
                }
            }
        }
    }
}
