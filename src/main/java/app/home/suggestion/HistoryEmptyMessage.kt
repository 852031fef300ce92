/*
 * Returns one fixed text whenever it is invoked, for use as a () -> String message.
 */
package app.home.suggestion

object HistoryEmptyMessage : () -> String {
    override fun invoke() = "history is empty"
}
