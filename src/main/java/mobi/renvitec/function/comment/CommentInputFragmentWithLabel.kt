/*
 * A comment input fragment that adds topic-tag suggestions. A TagSuggestController is bound to the
 * edit text and a suggestion list, and a shared TopicCommentCache reloads topic comments whenever
 * the expression panel opens. The id of the chosen tag is sent as the topic_id request parameter,
 * and resetting the input clears the tag.
 */
package mobi.renvitec.function.comment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.comment.cache.CommentInputFragment
import app.comment.cache.TagSuggestController
import app.comment.cache.TopicCommentCache
import app.model4.TopicTag
import com.toon.novel.ease.R
import java.lang.ref.WeakReference

class CommentInputFragmentWithLabel : CommentInputFragment() {

    val inputHelper: TagSuggestController by lazy {
        TagSuggestController().also {
            it.limit = 0
            val recyclerView = recyclerView
            // Missing content or episode ids fall back to -1. The list is looked up from the
            // current view, so first access before the view exists binds a null list.
            it.bind(true, recyclerView, editText, getViewModel().commentParams?.contentId ?: -1, getViewModel().commentParams?.episodeId ?: -1, 0, true)
        }
    }

    // Shared cache kept through a weak reference, recreated once collected
    private val labelManager: TopicCommentCache by lazy {
        var cache = TopicCommentCache.instance?.get()
        if (cache == null) {
            cache = TopicCommentCache()
            TopicCommentCache.instance = WeakReference(cache)
        }
        cache
    }

    companion object {
        const val DEFAULT_VALUE3 = 0
    }

    override fun resetInput() {
        super.resetInput()
        inputHelper.selectedTag = TopicTag()
    }

    override fun collapseExpressionPanel() {
        super.collapseExpressionPanel()
        recyclerView?.visibility = View.GONE
    }

    override fun expandExpressionPanel() {
        super.expandExpressionPanel()
        // Visibility is refreshed immediately and again when the load callback fires, so the list
        // follows both the current and the newly loaded data.
        labelManager.loadTopicComments(true, getViewModel().commentParams?.contentId ?: -1, getViewModel().commentParams?.episodeId ?: -1, 0) { _, _, _ -> inputHelper.updateVisibility(recyclerView) }
        inputHelper.updateVisibility(recyclerView)
    }

    override fun addExtraParams(map: MutableMap<String, String>) {
        // Without an edit text, no topic_id entry is added.
        val editText = editText ?: return
        map["topic_id"] = inputHelper.findTagId(editText.text.toString()).toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.setBackgroundColor(Color.WHITE)
    }

    /**
     * The lookup runs on each access, so this is null whenever the fragment has no view.
     */
    private val recyclerView: RecyclerView?
        get() = view?.findViewById(R.id.wn)
}
