/*
 * Builds a message reporting a supplier's init state when init is repeated.
 */
package pelvavex

class AlreadyInitLog(private val supplier: AdSupplier) : () -> String {
    override fun invoke(): String {
        return "current state is ${supplier.flag.get()}, don't init again"
    }
}
