/*
 * Pages the replies to one comment into a RecyclerView, with the same blocking and highlight logic
 * as the comment list. onDataLoaded stamps each reply with the adapter's positionId, isPost,
 * isRoleComment, admin data and bizType, plus a resolved contentId. bind then builds the row's
 * permissions from those stamped values. Taps on reply go to the companion replyListener, which
 * every instance shares.
 */
package comment.list

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callback4.ResultCallback
import app.callbacks3.PagedResponse
import app.callbacks3.ReadFlags
import app.comment3.Comment
import app.comment3.CommentThreadPage
import app.core2.BannerItem
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import app.permission.CommentPermissions
import blockuser.BlockUserHelper
import com.toon.novel.ease.R
import mobi.renvitec.function.comment.view.CommentItemLayout
import mobi.renvitec.function.comment.view.CommentTopInfo
import mobi.renvitec.module.base.block.BlockedEventBusManager
import mobi.renvitec.widget.textview.ColorFulThemeTextView

class ReplyListPage(layoutId: Int, viewHolderClass: Class<ReplyListPage.ReplyViewHolder>) :
    RemotePagingAdapter<Comment, ReplyListPage.ReplyViewHolder>(layoutId, viewHolderClass) {
    companion object {
        /**
         * Shared by all ReplyListPage instances and read at tap time, so replacing it also
         * redirects rows that are already bound.
         */
        var replyListener: ResultCallback<Comment>? = null
    }

    var positionId: Int = 0
    var isPost: Boolean = false
    var isRoleComment: Boolean = false
    var bizType: String? = null

    override fun onDataLoaded(response: PagedResponse<Comment>) {
        val commentThreadPage = response as? CommentThreadPage

        commentThreadPage?.data?.let {
            it.forEach {
                // return@forEach skips a null entry and moves on to the next one.
                if (it == null) return@forEach
                val page = response as CommentThreadPage
                // The page's comment item wins, then the page content's id, else the reply keeps
                // its own; e.g. with no comment item and content id 9 the reply gets 9.
                it.contentId =
                    page.commentItem?.contentId
                        ?: page.content?.id ?: it.contentId
                it.positionId = positionId
                // bind reads isPost to grant manage rights and mark the row as a post's.
                it.isPost = isPost
                it.isRoleComment = isRoleComment
                it.isAdmin = page.isAdmin
                it.adminClickUrl = page.adminClickUrl
                it.bizType = bizType
            }
        }
    }

    override fun onBuildParams(params: MutableMap<String, String>) {
        if (positionId > 0) {
            // e.g. positionId 88 sends reply_id=88; 0 sends nothing.
            params["reply_id"] = positionId.toString()
        }
    }

    override fun isSkipped(model: Comment?): Boolean {
        return BlockUserHelper.isBlocked(model?.user?.id ?: 0L)
    }


    class ReplyViewHolder(itemView: View) :
        ModelViewHolder<Comment>(itemView) {

        companion object {
            const val defaultValue = 0
        }

        val topInfo: CommentTopInfo? = itemView.findViewById(R.id.wx)
        val itemLayout: CommentItemLayout? = itemView.findViewById(R.id.wm)

        init {
            itemView.findViewById<ColorFulThemeTextView>(R.id.z9)
        }

        override fun bind(t: Comment, reuse: Int) {
            // 主贴Layout
            topInfo?.apply {
                setMedalIds(*BannerItem.tabIds)
                medalsLayout?.excludeTypes(4)
                bindComment(t, false, false, null)
            }

            // 评论Layout
            itemLayout?.apply {
                val builder = CommentPermissions()
                // Unlike the comment list, delete is offered, and rights come from the reply's own
                // stamped flags rather than the Activity's intent.
                builder.canManage = t.isPost
                builder.canReply = true
                builder.canDelete = true
                builder.isRoleComment = t.isRoleComment
                builder.isForComment = true
                builder.isForPost = t.isPost
                builder.isReply = true

                // A fresh ReadFlags with flagH and flagB set is made on every bind and assigned,
                // with the permissions and the reply, as properties rather than through bindData.
                commentData = ReadFlags().apply { flagH = true; flagB = true }
                commentType = builder
                commentItem = t

                translateContent()
                setupItem(adapter, reuse)
                // A tap on reply hands this reply to the shared reply listener.
                setReplyListener(ResultCallback<Comment> { replyListener?.onResult(t) })
            }

            // The reply whose id equals positionId gets the animated e_ background; the others get
            // akq, and nothing changes when positionId is 0.
            if (t.positionId > 0) {
                if (t.positionId == t.id) {
                    itemView.setBackgroundResource(R.drawable.e_)
                    (itemView.background as AnimationDrawable).start()
                } else {
                    itemView.setBackgroundResource(R.drawable.akq)
                }
            }
        }

    }


    /**
     * Drops every loaded reply by the given user through BlockManager's callback, refreshing only
     * when one was removed.
     */
    private fun blockUser(id: Long) {
        val itemsAdapter = this.dataSource

        val dataList = itemsAdapter.items

        val newDatas: MutableList<Comment> = dataList.toMutableList()
        // 删除可能已经屏蔽的
        with(newDatas.iterator()) {
            val toRemove = mutableSetOf<Comment>()
            while (hasNext()) {
                val comment = next()
                if (comment.user?.id == id) {
                    toRemove += comment
                }
            }

            newDatas.removeAll(toRemove)
        }

        // 删除评论
        if (newDatas.size != itemsAdapter.itemCount) {
            itemsAdapter.setData(newDatas)
            itemsAdapter.notifyDataSetChanged()

        }
    }

    /**
     * 屏蔽用户管理器
     */
    val BlockManager: BlockedEventBusManager by lazy { BlockedEventBusManager(null, null, this::blockUser) }
    /**
     * Attaching creates BlockManager on first use and registers it with the lifecycle of the
     * RecyclerView's context.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        BlockManager.registerWithLifecycle(recyclerView.context)
    }
}
