/*
 * Starts a producer coroutine that writes into a new channel and returns that coroutine as the
 * receiving end. awaitClose suspends a producer until its channel is closed. produce builds the
 * channel, merges the scope's context with the given one, and wraps both in a
 * ProducerCoroutineChannel. It then registers the optional completion callback and starts block
 * with the coroutine as its receiver.
 */
package channel

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

suspend fun ProducerScope<*>.awaitClose(block: () -> Unit = UnitLambda) {
    // Throws IllegalStateException unless the current Job is this very scope, so awaitClose works
    // only inside the producer's own coroutine.
    check(coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose {
                cont.resume(Unit)
            }
        }
    } finally {
        // In finally so the cleanup block also runs when the wait ends by cancellation, not only
        // by the channel closing.
        block()
    }
}


@OptIn(InternalCoroutinesApi::class)
fun <E> produce(
    scope: CoroutineScope,
    context: CoroutineContext, capacity: Int,
    onBufferOverflow: BufferOverflow,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {

    val core = Channel<E>(capacity,onBufferOverflow)
    val newContext = scope.newCoroutineContext(context)
    val coroutine = ProducerCoroutineChannel<E>(newContext, core)

    if (onCompletion != null){
        // onCancelling is false, so the handler waits for full completion; invokeImmediately is
        // true, so an already finished coroutine calls it at once.
        coroutine.invokeOnCompletion(false, true, onCompletion)
    }

    // start decides when block runs; with CoroutineStart.LAZY it waits until the job is started.
    coroutine.start(start, coroutine, block)

    return coroutine
}
