/*
 * Splits a suggestion item's tabs and items into indexed sections, each a pair of header and item
 * list. Lookups give an empty list or null when sections are null or the index fails.
 */
package app.contribution5

import app.home.suggestion2.SuggestionResponse
import home.SuggestionItem

class FrameHallData(
    typeItem: SuggestionItem,
) {

    var sections = SuggestionResponse.TabGrouper.groupByTab(typeItem.tabs, typeItem.items)

    fun getItemsAt(index: Int): List<SuggestionResponse.SuggestionItem> {
        return try {
            sections?.get(index)?.second ?: emptyList()
        } catch (_: Throwable) {
            emptyList()
        }
    }

    fun getHeaderAt(index: Int): SuggestionResponse.SuggestionTab? {
        return try {
            sections?.get(index)?.first
        } catch (_: Throwable) {
            null
        }
    }
}
