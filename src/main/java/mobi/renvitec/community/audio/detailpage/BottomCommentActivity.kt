/*
 * Shows the comment list for the post whose id arrives in the "post_id" extra, in a bottom-sheet
 * style screen. CommentViewModel loads pages, and its LiveData drives a LoadMoreAdapter: the load
 * state, the comment list and the total count are observed and passed to the adapter and the
 * header. The adapter's load-more callback calls fetchData again, so paging runs through the same
 * method as the first load. Each bound row also shows a comment's recent replies and can send a
 * like in the background.
 */
package mobi.renvitec.community.audio.detailpage

import belnotra.BasePageActivity
import app.adapter.LoadMoreAdapter
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import audio.detail.CommentViewModel
import audio.detail.LikeCommentCoroutine
import androidx.lifecycle.lifecycleScope
import app.click.ClickDispatcher
import com.toon.novel.ease.R
import app.comment3.Comment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.settings2.MenuClickListener
import mobi.renvitec.community.audio.databinding.FragmentCommentBinding
import mobi.renvitec.community.audio.databinding.ViewPostCommentItemBinding
import mobi.renvitec.community.view.CommentContentView
import app.util2.ScreenUtils as DimenUtils
import app.util2.KeyboardUtils

class BottomCommentActivity : BasePageActivity() {
    /**
     * Scoped to this activity's viewModelStore, so the same view model, with its loaded pages and
     * running job, survives configuration changes.
     */
    private val viewModelLazy = ViewModelLazy(
        CommentViewModel::class,
        { viewModelStore }, { defaultViewModelProviderFactory }
    )
    @JvmField var binding: FragmentCommentBinding? = null
    private val adapterLazy = lazy {
        // The second argument runs when the list asks for more, and the third binds one comment to
        // a recycled item view.
        LoadMoreAdapter<Comment>(R.layout.ao1, { viewModel.fetchData() }, { _, comment, view, _ ->
            val commentBinding = ViewPostCommentItemBinding.bind(view)
            commentBinding.commentContentView.comment = comment
            commentBinding.commentContentView.likeClickCallBack = {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Runs on the IO dispatcher within lifecycleScope, so the like request is
                    // cancelled if the activity is destroyed.
                    LikeCommentCoroutine(comment)()
                }
            }
            commentBinding.commentContentView.setOnClickListener(MenuClickListener.noopClick)
            val commentChildView = commentBinding.replyLayout
            // Item views are reused, so replies from a previously bound comment must be removed
            // before adding this comment's replies.
            commentChildView.removeAllViews()
            comment.recentReplies?.forEach { recentReply ->
                CommentContentView(this).also {
                    // Reply rows use a 24dp avatar and a 6dp divider width.
                    it.binding.avatarImage.updateLayoutParams {
                        height = DimenUtils.dpToPx(24f)
                        width = DimenUtils.dpToPx(24f)
                    }
                    it.binding.divider.updateLayoutParams {
                        width = DimenUtils.dpToPx(6f)
                    }
                    it.setReply(recentReply)
                    commentChildView.addView(it)
                }
            }
        })
    }

    val commentAdapter get() = adapterLazy.value
    val viewModel get() = viewModelLazy.value

    companion object {
        const val INITIAL_INDEX = 0
    }

    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCommentBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        viewModel.contentId = intent.getStringExtra("post_id").orEmpty()
        // On recreation the surviving view model already holds data, so the first fetch is made
        // only on a fresh start.
        if (savedInstanceState == null) {
            viewModel.fetchData()
        }
        binding?.let {
            it.ivClose.setOnClickListener { finish() }
            it.recyclerView.layoutManager = LinearLayoutManager(this)
            it.recyclerView.adapter = commentAdapter
            it.ivSend.setOnClickListener(ClickDispatcher(this, 18))
        }

        viewModel.loadState.observe(this) {
            commentAdapter.setLoadState(it)
        }
        viewModel.comments.observe(this) {
            commentAdapter.setData(it)
        }
        viewModel.commentCount.observe(this) {
            // Fills the header string with the observed count.
            binding?.tvCommentCount?.text = getString(R.string.ld, it)
        }
        // Fetch again only when no page is loaded and no request is running
        if (viewModel.commentPage == null && viewModel.fetchJob?.isActive != true) {
            viewModel.fetchData()
        }
        keyboardListener = KeyboardUtils.addKeyboardListener(this) {
        }
    }

    override fun isContributionComplementPage(): Boolean = true
}
