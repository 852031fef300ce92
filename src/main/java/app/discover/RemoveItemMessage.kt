/*
 * Builds a message text naming an index, such as "remove item 3".
 */
package app.discover

class RemoveItemMessage(val index: Int) : () -> String {
    override fun invoke(): String = "remove item $index"
}
