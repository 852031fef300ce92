/*
 * Builds "onVisibleChanged(true)" or "onVisibleChanged(false)" only when invoked.
 */
package app.comment

class VisibleChangeMessage(private val visible: Boolean) : () -> Any {

    override fun invoke(): Any = "onVisibleChanged($visible)"
}
