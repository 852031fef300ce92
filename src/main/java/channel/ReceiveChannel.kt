/*
 * Reading side of a channel: suspending receive, a select clause, iteration, and cancellation from
 * the reader.
 */
package channel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.selects.SelectClause1

interface ReceiveChannel<E> {

    fun cancel(cause: CancellationException? = null)

    suspend fun receive(): E

    fun onReceive(): SelectClause1<ChannelResult<E>>

    operator fun iterator(): ChannelIterator<E>

}
