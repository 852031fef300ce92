/*
 * Binds the detail page's hot comment section. A header shows the comment count and opens the
 * comment bottom sheet. Below it is either a horizontal list of hot comments, or an empty hint
 * that opens the comment list page after a login check. Comments from pending or blocked users are
 * filtered out before they reach the shared HotCommentAdapter. That same adapter is edited by
 * BlockUserFunction through the lazily built BlockedEventBusManager, which is registered when the
 * holder attaches to a RecyclerView, so block events prune the visible list in place.
 */
package app.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment3.Comment
import app.nav.UrlBuilder
import app.detail.comments.HotCommentAdapter
import app.util2.LanguageManager
import blockuser.BlockUserHelper
import com.toon.novel.ease.R
import java.text.DecimalFormat
import mobi.renvitec.module.base.block.BlockedEventBusManager
import app.dialog4.setDebouncedClickListener

class CommentListHolder(val type: Int) : SingleItemAdapter<SelectableItem>(R.layout.nq) {

    val commentAdapter = HotCommentAdapter()
    /**
     * Built on first access from onAttachedToRecyclerView; the BlockUserFunction it holds edits
     * commentAdapter directly.
     */
    private val eventBusManager by lazy {
        BlockedEventBusManager(null, null, BlockUserFunction(this))
    }

    var expanded = false
    var item2: SelectableItem? = null

    lateinit var itemView: View

    /**
     * The holder's expanded flag is written onto the item first, but bindComments then replaces it
     * with the previous item's flag whenever an item was bound before.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, data: SelectableItem) {
        data.expanded = expanded
        bindComments(holder.itemView, data)
    }


    fun bindComments(initView: View, item: SelectableItem) {
        itemView = initView
        // Captured before item2 is replaced, so the expanded state of the previously bound item
        // carries over to the new one; on the first bind it is null and the item keeps its own
        // value.
        val originExpanded = item2?.expanded
        item2 = item
        originExpanded?.let {
            item.expanded = it
        }
        // At most one decimal digit, with a trailing zero dropped: a score of 5.0 becomes "5" and
        // 4.36 becomes "4.4".
        val commentsScoreFormat = DecimalFormat("0.#").format(item.model.score)
        // Used as a format pattern below, filled with the source's comment count.
        val rating = initView.context.resources.getString(R.string.ld) + " "

        with(initView) {
            findViewById<TextView>(R.id.wd)?.let { scoreView ->
                scoreView.text = String.format(rating, item.source.commentCount)
                findViewById<View>(R.id.tu).setDebouncedClickListener {
                    val bundle = Bundle().apply {
                        putLong("contentId", item.model.id.toLong())
                        // The detail page's hot comments belong to the whole work, so no single
                        // episode: 0, as the detail page's comment-list link sends too.
                        putLong("episodeId", 0L)
                        putString("score", commentsScoreFormat)
                    }
                    showBottomSheetFragment(
                        context,
                        CommentFragment::class.java,
                        bundle,
                        CommentFragment.TRANSACTION_KEY
                    )

                }
            }

            if (LanguageManager.isArabicCurrent()) {
                (findViewById<TextView>(R.id.g6)).rotationY = 180F
            }
            val commentListView = (findViewById<RecyclerView>(R.id.bsf))
            val noCommonHintView = (findViewById<View>(R.id.bh5))

            val hotComment = item.source.data
            // Both visibilities hinge on one test: the list shows only for a non-null, non-empty
            // source list, and the hint shows in every other case.
            commentListView.visibility = if (hotComment?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            noCommonHintView.visibility = if (hotComment?.isNotEmpty() != true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (hotComment?.isNotEmpty() == true) {
                commentListView.adapter = commentAdapter
                commentListView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                // Filtering happens after the visibility choice, so if every hot comment is
                // filtered out the list stays visible but empty.
                val filteredHotComment: MutableList<Comment> = mutableListOf()

                hotComment.forEach { comment ->
                    // Only add comments that are not in the pending blocks list and not blocked
                    if (!BlockUserHelper.pendingBlocks.any { it.first == comment.id && it.second == comment.contentId } && !BlockUserHelper.isBlocked(comment.user?.id ?: 0L)) {
                        filteredHotComment.add(comment)
                    }
                }

                commentAdapter.submitList(filteredHotComment)
            } else {
                findViewById<View>(R.id.a5a).setOnClickListener {
                    // go to comments
                    val commentType = if (type == 2) {
                        3
                    } else {
                        4
                    }
                    // Contexts that are not a FragmentActivity leave the click doing nothing.
                    if (initView.context is FragmentActivity) {
                        ValidateLoginUtil.INSTANCE.checkLogin(initView.context as FragmentActivity,
                            object : ValidateCallback {
                                override fun onPassed() {
                                    // The work's comment list page, episode 0 (the whole work).
                                    UrlBuilder().apply {
                                        setHostFromResource(R.string.url_host_comment_list)
                                        putInt("contentId", item.model.id)
                                        putInt("episodeId", 0)
                                        putInt("commentType", commentType)
                                    }.open(itemView.context)
                                }

                                override fun error() {
                                }

                            })
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        eventBusManager.registerWithLifecycle(recyclerView.context)
    }

}
