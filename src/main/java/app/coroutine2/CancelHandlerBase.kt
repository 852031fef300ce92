package app.coroutine2

/**
 * A handler that a channel's waiter entry holds, told when the waiter is cancelled: which waiter,
 * and the cancellation mode.
 */
interface CancelHandlerBase {
    fun onCancellation(waiter: Any, mode: Int)
}
