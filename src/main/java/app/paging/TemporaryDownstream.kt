package app.paging

import androidx.paging.PageEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException

internal class TemporaryDownstream<T : Any> {
    /**
     * Int.MAX_VALUE is Channel.UNLIMITED, so send never waits for buffer space.
     */
    val eventChannel = Channel<IndexedValue<PageEvent<T>>>(Int.MAX_VALUE)
    /**
     * Returns false rather than throwing once the channel is closed.
     */
    suspend fun send(event: IndexedValue<PageEvent<T>>): Boolean = try {
        eventChannel.send(event)
        true
    } catch (ignored: ClosedSendChannelException) {
        false
    }
}
