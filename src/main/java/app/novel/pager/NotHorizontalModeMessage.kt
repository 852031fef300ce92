/*
 * Fixed log text used when a page update arrives outside horizontal mode.
 */
package app.novel.pager

internal object NotHorizontalModeMessage : () -> Any {
    override fun invoke() = "is not horizontal mode"
}
