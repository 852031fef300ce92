/*
 * Fixed log text for resetting a moved view.
 */
package app.novel.pager

internal object ResetMovedViewMessage : () -> Any {
    override fun invoke() = "resetMovedView"
}
