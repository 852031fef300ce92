/*
 * Shows the favorites bookshelf tab as a three-column grid backed by FavoriteRepository, with
 * FavoriteListAdapter binding the cells. observeItems lets the base fragment start observing
 * first, then sets up the grid and begins collecting read history. isHiddenItem checks that
 * history, so nothing is hidden until HistoryRepository has emitted.
 */
package app.favorite

import androidx.recyclerview.widget.GridLayoutManager
import app.content5.AbsContentDbRepository
import app.content5.FavoriteItem
import app.content5.FavoriteRepository
import app.content5.HistoryRepository
import app.content5.ReadHistoryModel
import app.data.Status
import app.nav.PageInfoHolder
import app.paging2.GridSpacingDecoration
import app.util2.DeviceInfo2
import bookshelf.cache.BookshelfDbChildFragment
import bookshelf.cache.BookshelfListAdapter

class FavoriteFragment : BookshelfDbChildFragment<FavoriteItem>() {

    val repository: FavoriteRepository = FavoriteRepository.getInstance()
    /**
     * The latest read-history list, replaced whole on each emission and empty until the first one
     * arrives.
     */
    var items2: List<ReadHistoryModel> = emptyList()

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "书柜/收藏"
        return pageInfo
    }

    override fun createListAdapter(): BookshelfListAdapter<FavoriteItem> {
        return FavoriteListAdapter()
    }

    override fun getViewModel(): AbsContentDbRepository<FavoriteItem> {
        return repository
    }

    override fun observeItems() {
        super.observeItems()

        // Both views come from the base class, and if either is still null the grid setup and
        // history observation are skipped.
        val rv = recyclerView ?: return
        val adapter = recyclerAdapter ?: return

        rv.addItemDecoration(GridSpacingDecoration(DeviceInfo2.getCachedInt(15), 3))
        val gridLayoutManager = GridLayoutManager(rv.context, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Rows of view type 100, 101 or 123012345 span all 3 columns. Every other type
                // takes one column, so three of them share a row.
                val spanSize: Int = when (adapter.getItemViewType(position)) {
                    100,
                    101,
                    123012345 -> 3
                    else -> 1
                }
                return spanSize
            }
        }
        rv.setLayoutManager(gridLayoutManager)

        HistoryRepository.instance.contents.observe(viewLifecycleOwner) { items2 = it }
    }

    override fun isHiddenItem(model: FavoriteItem): Boolean {
        val item = model as FavoriteItem
        val hisItem =
            items2.firstOrNull { it -> it.contentId == item.contentId }
        // An item is hidden only when a history entry with the same contentId has equal
        // readEpisodeCount and openCount, e.g. 12 and 12. An item with no matching entry stays
        // visible.
        return hisItem != null && hisItem.readEpisodeCount == hisItem.openCount
    }

    override fun getBookshelfType(): Int = 2

    companion object {
        const val NO_FLAG = 0
    }
}
