/*
 * Tests any value for equality with the held image, using its equals.
 */
package app.ralnonix.view

import app.content2.RalnoNixImage

class ItemMatchPredicate(private val item: RalnoNixImage) : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        return it == item
    }
}
