/*
 * Joins a sort header and a comment list into one composite list for a topic. The list page gets
 * reply, like and topic-tag flags plus the topic, content and episode ids as params. Picking a
 * sort order stores it and reloads the list.
 */
package app.appbar

import app.paging2.BaseViewHolder
import app.paging2.CompositeAdapter
import app.paging2.DurationStore
import app.callback4.ResultCallback
import comment.list.CommentListPage
import app.callbacks3.ReadFlags
import app.feed.placeholder.EmptyStateAdapter

class TopicDetailAdapter(id: Int, content_id: Int , episode_id: Int) : CompositeAdapter<BaseViewHolder>() {
    var detailHeader: CommentListPage = CommentListPage().apply {
        val flag = ReadFlags().also { flags ->
            flags.showReplyCount = true
            flags.showLikeCount = true
            flags.showTopicTag = true
        }
        val emptyStateAdapter = EmptyStateAdapter()
        wrappedAdapter = emptyStateAdapter
        addAdapter(emptyStateAdapter)
        (dataSource as? DurationStore<*, *>)?.let {
            it.readFlags = flag
        }
        putParam("content_id", content_id.toString())
        putParam("episode_id", episode_id.toString())
        putParam("topic_id", id.toString())
        putParam("type", "1")
    }

    fun getController() = detailHeader.refresh()

    var sortAdapter: SortAdapter = SortAdapter()

    /**
     * Both properties are already set here, because Kotlin runs initializers and init blocks in
     * declaration order. The two adapters go after any existing entries, with the sort header
     * first.
     */
    init {
        insertAdapters(entries.size, arrayListOf(sortAdapter, detailHeader))
        sortAdapter.sortListener = ResultCallback<String> { order ->
            detailHeader.putParam("order_by", order)
            detailHeader.refresh()
        }
    }
}
