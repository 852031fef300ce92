/*
 * Header shown when a search finds nothing, plus an also-like flag.
 */
package app.feed.model

data class AllSearchNoDataHeaderModel(
    val text: String,
    val isShowAlsoLike: Boolean
)
