/*
 * Supplies a fixed text through a () -> String, for message parameters.
 */
package app.home.suggestion

object SuggestionEmptyMessage : () -> String {
    override fun invoke() = "suggestion items is empty"
}
