/*
 * Pairs a contribution book item with a mutable selection flag that defaults to unselected.
 */
package app.contribution

import api.writing.ActivityBookList
import java.io.Serializable

data class SelectWorkData(
    val contributionWork: ActivityBookList.BookItem,
    var select: Boolean = false
) : Serializable
