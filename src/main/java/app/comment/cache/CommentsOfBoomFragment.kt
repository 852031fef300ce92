/*
 * Shows comments, for the shared CommentInputViewModel's commentParams or defaults, in a
 * RecyclerView backed by a lazily built CommentSection. The section's list adapter also carries an
 * empty-state adapter. The list loads once when the view is created and reloads on each
 * commentSentFlow event, which CommentInputFragment emits after a post or a login. A result for
 * request 1001 can delete one comment by id or close the activity.
 */
package app.comment.cache

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.placeholder.EmptyStateAdapter
import comment.list.CommentSection
import com.toon.novel.ease.R
import kotlinx.coroutines.launch

class CommentsOfBoomFragment : Fragment() {

    companion object {}

    private val viewModelLazy: Lazy<CommentInputViewModel> = activityViewModels()

    /**
     * The section is built on first access, so the params are read only then. Later changes to
     * commentParams do not reach this adapter.
     */
    private val adapterLazy: Lazy<CommentSection> = lazy {
        CommentSection(
            getPageInfo().contentId,
            getPageInfo().episodeId,
            getPageInfo().positionCommentId,
            false
        ).apply {
            // comic_boom_id is added only for positive ids, so zero or a negative id sends no such
            // param.
            if (getPageInfo().comicBoomId > 0) {
                listAdapter.putParam("comic_boom_id", getPageInfo().comicBoomId.toString())
            }
            val emptyAdapter = EmptyStateAdapter(null, R.string.ain)
            listAdapter.wrappedAdapter = emptyAdapter
            listAdapter.addAdapter(emptyAdapter)
        }
    }

    private val adapter by adapterLazy

    fun refreshComments() {
        val commentSection = adapter
        // The section is redrawn with notifyDataSetChanged only after the refresh completes.
        commentSection.listAdapter.refresh().doOnComplete { commentSection.notifyDataSetChanged() }.subscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val key = "operation"
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            when (data?.getStringExtra(key)) {
                "delete" -> {
                    // A missing id defaults to 0.
                    val targetCommentId = data?.getIntExtra("comment_id", 0) ?: 0
                    adapter.listAdapter?.removeCommentById(targetCommentId)
                }
                "close" -> {
                    activity?.onBackPressed()
                }
            }
        }
    }

    fun getPageInfo(): ReadParams {
        // With no commentParams set, each call returns a new default ReadParams.
        return viewModelLazy.value.commentParams ?: ReadParams()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.a9v, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
            viewModelLazy.value.commentSentFlow.flow.collect {
                refreshComments()
            }
        }
        view.findViewById<TextView>(R.id.bf5).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // Leaving through this view reports RESULT_CANCELED to the caller.
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }
        }
        view.findViewById<TextView>(R.id.titleTextView).apply {
            text = getString(R.string.yn)
        }

        view.findViewById<RecyclerView>(R.id.b6e).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@CommentsOfBoomFragment.adapter
        }
        refreshComments()

    }
}
