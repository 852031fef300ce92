package channel

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.selects.SelectClause1

/**
 * A coroutine that is also a channel: what its body sends and what its consumers receive both go
 * through [_channel]. Cancelling it cancels the channel and the coroutine together.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    protected val _channel: Channel<E>,
    initParentJob: Boolean,
    active: Boolean
) : AbstractCoroutine<Unit>(parentContext, initParentJob, active), SendChannel<E>, ReceiveChannel<E> {

    override fun sendResult(element: E): Any? = _channel.trySend(element)

    override suspend fun send(element: E) = _channel.send(element)

    override fun offer(element: E): Boolean = _channel.trySend(element).isSuccess

    override fun close(cause: Throwable?): Boolean = _channel.close(cause)

    override fun invokeOnClose(handler: (cause: Throwable) -> Unit) {
        // A channel closed without a cause is reported as a plain ClosedSendChannelException, so
        // the handler always runs once the channel closes.
        _channel.invokeOnClose { cause -> handler(cause ?: ClosedSendChannelException("Channel was closed")) }
    }

    override val isClosedForSend: Boolean
        get() = _channel.isClosedForSend

    override suspend fun receive(): E = _channel.receive()

    override fun onReceive(): SelectClause1<ChannelResult<E>> = _channel.onReceiveCatching

    override operator fun iterator(): ChannelIterator<E> = _channel.iterator()

    override fun cancel(cause: CancellationException?) {
        // A second cancel, or one after completion by cancellation, does nothing.
        if (isCancelled) return
        cancelInternal(cause ?: CancellationException(cancellationExceptionMessage()))
    }

    override fun cancelInternal(cause: Throwable) {
        val exception = cause.toCancellationException()
        _channel.cancel(exception)
        cancelCoroutine(exception)
    }
}
