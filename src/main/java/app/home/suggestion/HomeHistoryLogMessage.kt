/*
 * Builds a log text listing the suggestion items, only when invoked.
 */
package app.home.suggestion

import app.home.suggestion2.SuggestionResponse

class HomeHistoryLogMessage(
    private val suggestionItems: List<SuggestionResponse.SuggestionItem>
) : () -> String {
    override fun invoke() = "home history refreshView: $suggestionItems"
}
