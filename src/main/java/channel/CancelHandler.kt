/*
 * Cancellation handler for channel waiters; onCancellation throws NullPointerException on every
 * call.
 */
package channel

import app.coroutine2.CancelHandlerBase

class CancelHandler<E> : CancelHandlerBase {

    override fun onCancellation(waiter: Any, mode: Int) {
        throw NullPointerException()
    }

}
