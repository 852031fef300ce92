/*
 * Lets the paging adapter match ranking items across loads by their id. It reports every matched
 * pair as having the same contents.
 */
package app.ranking2

import androidx.recyclerview.widget.DiffUtil
import app.ranking3.RankingPageResponse

class RankingDiffCallback : DiffUtil.ItemCallback<RankingPageResponse.RankingItem>() {
    override fun areItemsTheSame(
        oldItem: RankingPageResponse.RankingItem,
        newItem: RankingPageResponse.RankingItem
    ): Boolean {
        // Equal ids mean the same row, so it can be moved instead of removed and re-added.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: RankingPageResponse.RankingItem,
        newItem: RankingPageResponse.RankingItem
    ): Boolean {
        return true
    }
}
