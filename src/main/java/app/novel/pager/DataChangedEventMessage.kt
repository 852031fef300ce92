/*
 * Supplies the fixed log text for a data-changed event, built only when invoked.
 */
package app.novel.pager

internal object DataChangedEventMessage: () -> Any {
    override fun invoke() = "dataChangedEvent"
}
