/*
 * Replaces the related books adapter's item with each search response and then redraws every row.
 */
package app.detail2

import app.detail.RelatedBooksAdapter
import app.fiction.model.SearchResponse
import kotlin.jvm.internal.Lambda

internal class SuggestionObserver(
    private val suggestionAdapter: RelatedBooksAdapter,
) : Lambda<Unit>(1), Function1<SearchResponse, Unit> {
    override fun invoke(it: SearchResponse) {
        suggestionAdapter.item = it
        suggestionAdapter.notifyDataSetChanged()
    }
}
