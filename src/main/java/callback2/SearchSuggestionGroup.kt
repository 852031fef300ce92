/*
 * Pairs an optional suggestion tab header with its suggestion items and the feed items picked for
 * it.
 */
package callback2

import app.feed.model.FeedListResponse
import app.home.suggestion2.SuggestionResponse

class SearchSuggestionGroup(val header: SuggestionResponse.SuggestionTab?, val suggestionItems: List<SuggestionResponse.SuggestionItem>) {
    var selectedItems: List<FeedListResponse.FeedItem>? = null
}
