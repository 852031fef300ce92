/*
 * Builds the log message 'item height: N' for the given height, only when it is invoked.
 */
package app.feedback

class ItemHeightMessage(private val height: Int) : () -> Any {
    override fun invoke(): Any {
        return "item height: $height"
    }
}
