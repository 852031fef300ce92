/*
 * Writing side of a channel: suspending and non-suspending sends, closing, and close callbacks.
 */
package channel

interface SendChannel<in E> {

    fun sendResult(element: E): Any?

    // suspend send
    suspend fun send(element: E)


    // if success return true
    fun offer(element: E): Boolean

    fun close(cause: Throwable? = null): Boolean

    /**
     * The handler gets the close cause as a non-null Throwable.
     */
    fun invokeOnClose(handler: (cause: Throwable) -> Unit)

    val isClosedForSend: Boolean


}
