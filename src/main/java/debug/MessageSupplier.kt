/*
 * Returns a fixed string as a lazily supplied message.
 */
package debug

class MessageSupplier(private val msg: String) : () -> Any {
    override fun invoke() = msg
}
