/*
 * Fixed panel settings plus author results, keyword and selected link, each null until assigned.
 */
package app.search

import app.fiction.model.SearchResponse

class SearchPanelModel(
        val enabled: Boolean,
        val count: Int,
        val callback: Callback
) {
    var items: List<SearchResponse.SearchAuthor>? = null
    var keyword: String? = null
    var selectedItem: SearchResponse.TopLinkInfo? = null



    interface Callback {
    }
}
