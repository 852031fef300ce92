/*
 * Hands every search response, null included, to the related-books adapter without filtering, then
 * redraws the adapter.
 */
package app.detail2

import app.detail.RelatedBooksAdapter
import app.fiction.model.SearchResponse
import kotlin.jvm.internal.Lambda

class SuggestionBinder(
    private val suggestionAdapter: RelatedBooksAdapter
) : Lambda<Unit>(1), Function1<SearchResponse?, Unit> {
    override fun invoke(relatedBooks: SearchResponse?) {
        suggestionAdapter.item = relatedBooks
        suggestionAdapter.notifyDataSetChanged()
    }
}
