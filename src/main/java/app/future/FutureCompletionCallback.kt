package app.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

/**
 * Completion handler of a [Deferred] that passes its outcome on to a future's
 * [CallbackToFutureAdapter.Completer]:
 *
 * - **Success** — the [Deferred.getCompleted] result is set on the future.
 * - **Cancellation** — the future is cancelled.
 * - **Any other failure** — the exception is set on the future.
 *
 * The completer itself marks itself notified and lets go of its future once one of these has
 * completed it; a future already completed is left as it is.
 */
internal class FutureCompletionCallback(
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val deferred: Deferred<Any?>,
) : (Throwable?) -> Unit {
    /**
     * Runs with null on success, otherwise with the failure.
     */
    override fun invoke(e: Throwable?) {
        when {
            // A null cause means the Deferred finished normally, so getCompleted returns its
            // value rather than throwing.
            e == null -> completer.set(deferred.getCompleted())

            // Checked before the general branch so that cancellation cancels the future instead of
            // being stored as its exception.
            e is CancellationException -> completer.setCancelled()

            else -> completer.setException(e)
        }
    }
}
