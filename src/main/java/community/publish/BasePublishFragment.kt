package community.publish

import androidx.fragment.app.activityViewModels
import app.callback4.ResultCallback
import app.comment.BaseFragment
import belnotra.BasePageActivity
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.postcache.PostCacheLoader
import app.postcache.TopicCache
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import post.create.PostCreateVM
import handler.WorkerHelper
import mobi.renvitec.widget.edittext.MentionUserEditText

/**
 * The view model is scoped to the activity, so every fragment in that activity shares the same
 * instance.
 */
abstract class BasePublishFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    val viewModel: PostCreateVM by activityViewModels()

    lateinit var editText: MentionUserEditText

    fun postTopicEvent() {
        // Loads the cached post for the current topic, either running at once or posted to the
        // main thread.
        @Suppress("UNCHECKED_CAST")
        WorkerHelper.runOrPostOnMain(PostCacheLoader(ResultDispatcher(this, 0) as ResultCallback<TopicCache?>, viewModel.topicId))
    }

    /**
     * Shows the host page's loading dialog while the post is published; a null or empty message
     * shows the default loading text.
     */
    fun showPublishingState(message: String?, cancelable: Boolean) {
        val page = activity as? BasePageActivity ?: return
        page.showLoadingDialog(cancelable)
        page.loadingDialog?.setMessage(message)
    }

    /** Hides the loading dialog that showPublishingState opened. */
    fun hidePublishingState() {
        (activity as? BasePageActivity)?.hideLoadingDialog()
    }

    /**
     * When invoked, shows a closable dialog. Its positive button restores the cached draft.
     */
    inner class ShowDialogAction(private val cache: TopicCache) :
        () -> Unit {
        override fun invoke() {
            InfoDialog(InfoDialog.InfoDialogBuilder(activity).apply {
                message = getString(R.string.mo)
                negativeText = getString(R.string.mi)
                positiveText = getString(R.string.mu)
                positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
                    // The saved draft's text, images and video link go back into the editor.
                    val draft = JSON.parseObject(cache.cache, PostRequest::class.java) ?: return@ButtonClickListener
                    editText.setText(draft.content)
                    draft.images?.let { viewModel.images.value = it }
                    viewModel.youtubeVideoIdText.value = draft.youtubeVideoId
                }
                cancelable = true
            }).show()
        }
    }

}
