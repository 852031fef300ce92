/*
 * Reorders the first three entries of a reward list response and shows them as clickable menu
 * items in a DetailHighLightView.
 */
package app.detail

import androidx.recyclerview.widget.RecyclerView
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import mobi.renvitec.widget.view.DetailHighLightView
import rewardmodel.RewardListResponse
import ui.widget.MenuItem

class DetailHighlightHolder : SingleItemAdapter<RewardListResponse>(R.layout.np) {
    override fun bindItem(holder: RecyclerView.ViewHolder, data: RewardListResponse) {
        val originItems = data.data
        // Fewer than three entries yields an empty list; entries past the third are never shown.
        val items = if (originItems != null && originItems.getOrNull(2) != null) {
            val sortedItems = ArrayList<RewardListResponse.RewardItem2>()
            // The branches below form a stable split: entries with a non-zero count come first and
            // zero counts after, each group in its original order.
            if (originItems[0].count != 0) {
                sortedItems.add(originItems[0])
                if (originItems[1].count == 0 && originItems[2].count != 0) {
                    sortedItems.add(originItems[2])
                    sortedItems.add(originItems[1])
                } else {
                    sortedItems.add(originItems[1])
                    sortedItems.add(originItems[2])
                }
            } else if (originItems[1].count != 0) {
                sortedItems.add(originItems[1])
                if (originItems[2].count != 0) {
                    sortedItems.add(originItems[2])
                    sortedItems.add(originItems[0])
                } else {
                    sortedItems.add(originItems[0])
                    sortedItems.add(originItems[2])
                }
            } else {
                if (originItems[2].count != 0) {
                    sortedItems.add(originItems[2])
                    sortedItems.add(originItems[0])
                    sortedItems.add(originItems[1])
                } else {
                    sortedItems.addAll(originItems.take(3))
                }
            }
            // The first two positions are then swapped, so counts [0, 5, 3] sort to entries 1, 2,
            // 0 and end up displayed as 2, 1, 0.
            val tmp = sortedItems[0]
            sortedItems[0] = sortedItems[1]
            sortedItems[1] = tmp
            sortedItems
        } else {
            emptyList<RewardListResponse.RewardItem2>()
        }
        // A root view of any other type gets no items.
        val detailHighLightView = holder.itemView as? DetailHighLightView
        if (detailHighLightView != null) {
            val menuItems = items.map {
                // A click opens the entry's link.
                MenuItem(it.name, it.imageUrl, it.count) {
                    UrlHandlerRouter.getInstance().openUrl(holder.itemView.context, it.clickUrl)
                }
            }
            detailHighLightView.items = menuItems
        }
    }
}
