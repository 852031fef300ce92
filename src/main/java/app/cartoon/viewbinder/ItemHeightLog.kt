/*
 * Supplies, when invoked, a log message stating an item height.
 */
package app.cartoon.viewbinder

class ItemHeightLog(
    private val height: Int
): () -> Any {
    override fun invoke(): Any {
        return "item height: $height"
    }
}
