/*
 * Holds the settings for one load; sortOrder defaults to -1 and source defaults to null.
 */
package app.reader

import app.fiction.model.CollectionListResponse

class LoadOptions(
    val enabled: Boolean,
    val pageCount: Int,
    val label: String?,
    val feeFlag: Boolean,
    val sortOrder: Int? = -1,
    val source: CollectionListResponse.CollectionItem? = null
)
