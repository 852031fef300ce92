/*
 * A factory function that returns a new AtomicBoolean, set to false, on every call.
 */
package app.network.routing

import java.util.concurrent.atomic.AtomicBoolean

internal object NewAtomicBooleanProvider : () -> AtomicBoolean {
    override fun invoke(): AtomicBoolean {
        return AtomicBoolean(false)
    }
}
