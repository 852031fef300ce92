/*
 * Builds the log message 'remain height: N' for a computed remaining height, only when it is
 * invoked.
 */
package app.feedback

class RemainHeightMessage(private val remain: Int) : () -> Any {
    override fun invoke(): Any {
        return "remain height: $remain"
    }
}
