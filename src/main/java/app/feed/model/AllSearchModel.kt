/*
 * Groups optional parts of a combined search result: a section header, lists of lives, works or
 * topics, and no-data text.
 */
package app.feed.model

import app.fiction.model.SearchResponse

data class AllSearchModel(
    val headerModel: AllSearchHeaderModel? = null,
    val lives: List<SearchResponse.SearchResultItem>? = null,
    val works: List<SearchResponse.SearchResultItem>? = null,
    val topics: List<ForumPageResponse.ForumItem>? = null,
    val noDataHeaderModel: AllSearchNoDataHeaderModel? = null,
    val noDataText: String? = null
)
