/*
 * Buffers events in a channel with unlimited capacity until a consumer reads them.
 */
package app.paging

import b9.w_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException

internal class TemporaryDownstream<T : Any> {
    val eventChannel = Channel<w_2<r0_2<T>>>(Int.MAX_VALUE)
    /**
     * Returns false instead of throwing once the channel has been closed.
     */
    suspend fun send(event: w_2<r0_2<T>>): Boolean = try {
        eventChannel.send(event)
        true
    } catch (ignored: ClosedSendChannelException) {
        false
    }
}
