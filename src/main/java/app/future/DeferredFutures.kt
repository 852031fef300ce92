package app.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

/**
 * Exposes the Deferred as a ListenableFuture: the future completes, fails or is cancelled when the
 * Deferred does (see [FutureCompletionCallback]).
 */
@Suppress("UNCHECKED_CAST")
fun <T> Deferred<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->
        invokeOnCompletion(FutureCompletionCallback(completer as CallbackToFutureAdapter.Completer<Any?>, this))
        tag
    }
