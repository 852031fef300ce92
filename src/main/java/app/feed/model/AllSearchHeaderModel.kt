/*
 * Header for one result section: type, label, and show-more flag.
 */
package app.feed.model

data class AllSearchHeaderModel(
    val type: SearchResultType,
    val text: String,
    val isShowMore: Boolean
)
