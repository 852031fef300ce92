/*
 * Producer coroutine that is both the job running the producer block and the channel it sends
 * into, and it closes that channel when the job ends.
 */
package channel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.handleCoroutineException

@OptIn(InternalCoroutinesApi::class)
class ProducerCoroutineChannel<E>(
    context: CoroutineContext,
    channel: Channel<E>
) : ChannelCoroutine<E>(
    context, channel,
    initParentJob = true,
    active = true
), ProducerScope<E> {

    override val isActive: Boolean get() = super.isActive


    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // Closes with the cancel cause; when the channel was already closed and the cause was not
        // handled, the context's exception handler gets it.
        val c = _channel.close(cause)
        if (!c && !handled)
            handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: Unit) {
        // Normal completion closes without a cause, so receivers can take the remaining items
        // before seeing the close.
        _channel.close()
    }
}
