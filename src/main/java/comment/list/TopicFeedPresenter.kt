/*
 * Keeps a topic comment feed as a composite list adapter. It builds a CommentListAdapter data
 * source from its constructor values and loads comments through one TopicCommentCache. update,
 * also reachable as setIds, fetches comments for a content and episode and hands the result to
 * ResultCallback kind 4. refreshRange reloads and then redraws the whole list.
 */
package comment.list

import app.adapter.PlaceholderAdapter
import app.comment.cache.TopicCommentCache
import app.comment3.Comment
import app.comment3.CommentListResult
import app.listeners.ResultCallback
import app.util2.ApiRequests
import app.paging2.BaseViewHolder
import app.paging2.CompositeAdapter
import app.util2.ResultState.DataState
import app.util2.ResultState.EmptyState
import java.lang.ref.WeakReference

class TopicFeedPresenter(
    @JvmField var localMode: Boolean = false,
    @JvmField var pageCount: Int = 0,
    var topicId: Int = 0,
    @JvmField var pageSize: Int = 0,
    @JvmField var pageIndex: Int = 0
) : CompositeAdapter<BaseViewHolder>() {

    lateinit var dataSource: CommentListAdapter

    /**
     * In localMode the data source gets topicId, pageSize and pageIndex; otherwise it uses the
     * no-argument constructor. Either way, dataSource is set before init ends.
     */
    init {
        when (if (localMode) {
            dataSource = CommentListAdapter(topicId, pageSize, pageIndex)
            DataState(Unit)
        } else {
            EmptyState
        }) {
            is EmptyState -> {
                dataSource = CommentListAdapter()
            }

            is DataState<*> -> {
            }
        }
    }

    @JvmField
    var loaded = false
    /** The sections ResultCallback kind 4 builds from a loaded result: header, spacer, footer. */
    @JvmField var listener: CommentListAdapter.HeaderAdapter? = null
    @JvmField var footerBinder: PlaceholderAdapter? = null
    @JvmField var callback: CommentListAdapter.SpacerAdapter? = null
    /**
     * Created on first use. It reuses the cache held in the static weak reference while that cache
     * is still alive; otherwise it creates a new one and publishes it, so presenters created
     * meanwhile share it.
     */
    private val playerLazy = lazy {
        var p = TopicCommentCache.instance?.get()
        if (p == null) {
            p = TopicCommentCache()
            TopicCommentCache.instance = WeakReference(p)
        }
        p
    }

    /**
     * Loads the topic comments of this content's episode (and of topicId when positive);
     * ResultCallback kind 4 rebuilds the feed from the result.
     */
    fun update(contentId: Int, episodeId: Int) {
        @Suppress("UNCHECKED_CAST")
        playerLazy.value.loadTopicComments(
            false, contentId, episodeId, topicId,
            ResultCallback(this, 4) as ApiRequests.ResponseListener<CommentListResult>
        )
    }

    /** The name some callers use for update. */
    fun setIds(contentId: Int, episodeId: Int) = update(contentId, episodeId)

    fun refreshRange(start: Int, end: Int) {
        val cb = ApiRequests.ResponseListener<CommentListResult> { _, _, _ -> notifyDataSetChanged() }
        // The response is ignored, and only a full redraw follows. Here the first flag is true
        // rather than false, and start and end take the content and episode argument positions,
        // with 0 for the topic.
        playerLazy.value.loadTopicComments(true, start, end, 0, cb)
    }
}
