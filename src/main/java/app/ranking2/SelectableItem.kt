/*
 * Pairs a filter sub-item with a mutable selected flag that TabAdapter toggles.
 */
package app.ranking2

import app.ranking3.RankingFilterResponse

class SelectableItem(
    val item: RankingFilterResponse.FilterGroup.FilterSubItem,
    @JvmField var selected: Boolean = false
)
