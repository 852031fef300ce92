/*
 * Wraps a cancellation handler for a waiter; toString shows that handler.
 */
package channel

import app.coroutine2.CancelHandlerBase

class WaiterEntry(val handler: CancelHandlerBase) {

    override fun toString(): String {
        return "WaiterEB($handler)"
    }
}
