/*
 * Feeds pages of articles into a multi-type RecyclerView adapter, appending each page at the end
 * or clearing the list.
 */
package app.contribution6

import api.writing.ArticlePage
import paging.ItemAppender
import recycler.types.TypesAdapter

/**
 * RecyclerView适配器，用来追加新的item和重置列表
 */
class ContributionAdapter : TypesAdapter(), ItemAppender<ArticlePage.Article> {

    override fun appendItems(list: List<ArticlePage.Article>?) {
        if (list != null) {
            // A null page is ignored. start is the count before adding, so 5 items added after 20
            // report positions 20–24.
            val start = itemCount
            this.items.addAll(list)
            notifyItemRangeInserted(start, list.size)
        }
    }

    override fun reset() {
        this.resetItems2(emptyList())
    }

}
