/*
 * Shows the read history inside the generic bookshelf fragment by supplying its data source,
 * hiding rule, adapter and page identity. HistoryRepository's shared instance serves as the view
 * model, HistoryAdapter renders the rows, and getBookshelfType reports 1. Once the base class has
 * set up observation, a vertical LinearLayoutManager is attached to its recyclerView.
 */
package app.history

import androidx.recyclerview.widget.LinearLayoutManager
import app.content5.AbsContentDbRepository
import app.content5.HistoryRepository
import app.content5.ReadHistoryModel
import app.data.Status
import app.nav.PageInfoHolder
import bookshelf.cache.BookshelfDbChildFragment
import bookshelf.cache.BookshelfListAdapter

class HistoryFragment : BookshelfDbChildFragment<ReadHistoryModel>() {
    private val pageName = "HistoryFragment"
    /**
     * The same shared instance that HistoryAdapter searches when it routes entries by sourceName.
     */
    private val historyRepository = HistoryRepository.instance

    override fun getViewModel(): AbsContentDbRepository<ReadHistoryModel> {
        return historyRepository
    }

    /**
     * An entry is hidden once readEpisodeCount equals openCount.
     */
    override fun isHiddenItem(status: ReadHistoryModel): Boolean {
        val historyModel = status as ReadHistoryModel
        // Two zero counts also match, so an entry with no read and no open episodes is hidden as
        // well.
        return historyModel.readEpisodeCount == historyModel.openCount
    }

    override fun getPageTag(): String {
        return pageName
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo: PageInfoHolder.PageInfo = super.getPageInfo()
        // Only the name of the base page info is replaced; the same label is written to tagsText
        // on entries that HistoryAdapter opens.
        pageInfo.name = "书柜/历史"
        return pageInfo
    }

    override fun observeItems() {
        // Runs after super.observeItems(); if recyclerView is still null afterwards, no layout
        // manager is set.
        super.observeItems()
        recyclerView ?: return
        recyclerView!!.layoutManager = LinearLayoutManager(recyclerView!!.context)
    }

    override fun getBookshelfType(): Int {
        return 1
    }

    override fun createListAdapter(): BookshelfListAdapter<ReadHistoryModel> {
        return HistoryAdapter();
    }
}
