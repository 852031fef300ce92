/*
 * Pages comment threads from the comments index endpoint into a RecyclerView. onDataLoaded stamps
 * each loaded comment with the adapter's positionId, admin data and bizType, so
 * CommentViewHolder.bind can read them off the row's model. onBuildParams sends the same
 * positionId as comment_id. Comments by blocked authors are skipped on load, and blockUser,
 * reached through the lazily built BlockManager registered on attach, drops those already listed.
 */
package comment.list

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callback4.ResultCallback
import app.callbacks3.PagedResponse
import app.callbacks3.ReadFlags
import app.nav.Router
import app.comment3.Comment
import app.comment3.CommentThreadPage
import app.comment5.InfoResultHandler
import app.core2.BannerItem
import app.detail2.MenuResultCallback
import app.paging2.DurationStore
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import app.permission.CommentPermissions
import blockuser.BlockUserHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import java.util.Objects
import mobi.renvitec.function.comment.view.CommentItemLayout
import mobi.renvitec.function.comment.view.CommentTopInfo
import mobi.renvitec.module.base.block.BlockedEventBusManager
import mobi.renvitec.widget.layout.comments.sub.CommentReplyItem
import mobi.renvitec.widget.textview.ColorFulThemeTextView

open class CommentListPage @JvmOverloads constructor(
    layoutID: Int = R.layout.zt,
) : RemotePagingAdapter<Comment, CommentListPage.CommentViewHolder>(
    layoutID,
    CommentListPage.CommentViewHolder::class.java
) {
    var callback: Callback? = null
    /**
     * Comment id to open the thread at; 0 or less means none, so no comment_id is sent and no row
     * is highlighted.
     */
    @JvmField var positionId: Int = 0
    var bizType: String? = null
    var commentCount: Int = 0

    var resultListener: ResultCallback<Boolean>? = null
    var itemSelectListener: ResultCallback<Comment>? = null

    interface Callback {
        fun onCallback()
    }

    init {
        apiUrl = "/api/comments/index"
        putParam("limit", "20")

        // modelClass is CommentThreadPage, the type onDataLoaded casts to; a response of another
        // type sets no count and stamps no comments.
        modelClass = CommentThreadPage::class.java

        // Read flags are attached only when the data source is a DurationStore. Other sources
        // keep whatever flags they already have.
        val flags = ReadFlags()
        val dataSource = this.dataSource
        if (dataSource is DurationStore<*, *>)
            dataSource.readFlags = flags

        dataSource.registerAdapterDataObserver(ItemRemovalObserver(this))
        this.dataSource.resultHandler = InfoResultHandler(this, 1)
    }

    override fun onDataLoaded(response: PagedResponse<Comment>) {
        (response as? CommentThreadPage)?.commentCount?.let { commentCount = it }
        (response as? CommentThreadPage)?.data?.forEach {
            // Each comment carries these values into bind; positionId in particular decides which
            // row gets the highlight background.
            it.positionId = positionId
            it.isAdmin = (response as CommentThreadPage).isAdmin
            it.adminClickUrl = (response as CommentThreadPage).adminClickUrl
            it.bizType = bizType
        }
    }

    override fun onBuildParams(params: MutableMap<String, String>) {
        if (positionId > 0) {
            // e.g. positionId 57 adds comment_id=57; with 0 the key is left out.
            params["comment_id"] = positionId.toString()
        }
    }

    override fun isSkipped(model: Comment?): Boolean {
        // A null model or a comment without a user is checked as user id 0.
        return BlockUserHelper.isBlocked(model?.user?.id ?: 0L)
    }

    /**
     * 移除评论
     */
    fun removeCommentById(commentId: Int) {
        val itemsAdapter = this.dataSource

        val dataList = this.data

        // Works on a copy and collects every comment with the id, so duplicates go too, then
        // removes them in one pass.
        val newDatas: MutableList<Comment> = dataList.toMutableList()
        with(newDatas.iterator()) {
            val toRemove = LinkedHashSet<Comment>()
            while (hasNext()) {
                val comment = next()
                if (comment.id == commentId) {
                    toRemove += comment
                }
            }
            newDatas.removeAll(toRemove)
        }

        // 删除评论
        if (newDatas.size != this.data.size) {
            // The data source is replaced only when something was removed; an id that matches
            // nothing leaves the list as it is.
            itemsAdapter.setData(newDatas)
        }
    }

    fun updateItemSelectListener(listener: ResultCallback<Comment>?) {
        this.itemSelectListener = listener
    }


    class CommentViewHolder(
        itemView: View
    ) : ModelViewHolder<Comment>(itemView) {

        companion object {
            const val defaultValue = 0
        }

        val topInfo: CommentTopInfo? = itemView.findViewById(R.id.wx)
        val itemLayout: CommentItemLayout? = itemView.findViewById(R.id.wm)

        init {
            itemView.findViewById<ColorFulThemeTextView>(R.id.z9)
        }

        val replyItem: CommentReplyItem? = itemView.findViewById(R.id.bt2)  // 回复预览item
        val avatar: SimpleDraweeView? = itemView.findViewById(R.id.bk7)

        @JvmField
        var replyListener: ((Boolean) -> Boolean)? = null
        @JvmField
        var commentItemListener: ((Comment) -> Boolean)? = null

        override fun bind(t: Comment, reuse: Int) {
            // helper is created once per holder and reused on later binds.
            if (helper == null) {
                helper = ReadFlags()
            }

            val context: Context = itemView.context

            // True only when the hosting Activity's intent URI has is_post=true; a non-Activity
            // context or a missing URI gives false. It grants manage rights and marks the row as
            // belonging to a post.
            val itemsAdapter =
                (context as? Activity)?.intent?.data?.getQueryParameter("is_post") == "true"

            // 主贴Layout
            topInfo?.apply {
                setMedalIds(*BannerItem.tabIds)
                medalsLayout?.excludeTypes(4)
                bindComment(t, itemsAdapter, helper.flagC, "comment")
            }

            // 评论Layout
            itemLayout?.apply {
                val builder = CommentPermissions()
                builder.canManage = itemsAdapter
                builder.canReply = true
                // A like on a row goes to the comments' like API (the posts' one on a post's page).
                builder.isForComment = true
                builder.isForPost = itemsAdapter
                // Delete is never offered from this list, unlike the reply rows.
                builder.canDelete = false
                builder.isRoleComment = t.isRoleComment

                bindData(helper, builder, t)

                // The hot listener is attached only when the layout has an avatar view.
                if (avatar != null) {
                    @Suppress("UNCHECKED_CAST")
                    setOnHotListener(MenuResultCallback(this@CommentViewHolder, 1) as ResultCallback<Boolean>)
                }
                translateContent()
                setupItem(adapter, reuse)

                @Suppress("UNCHECKED_CAST")
                setReplyListener(CommentResultHandler(t, this@CommentViewHolder) as ResultCallback<Comment>)
            }

            @Suppress("UNCHECKED_CAST")
            itemLayout?.setLikeListener(ResultDispatcher(this, 0) as ResultCallback<Boolean>)

            Objects.requireNonNull(helper)
            // 点击子回复
            replyItem?.bindReplies(3, t.recentReplies, t.replyCount)
            if (t.isRoleComment) {
                // Only role comments make the reply preview clickable; it opens the comment's link.
                replyItem?.setOnClickListener { Router.openUrl(it.context, t.clickUrl) }
            } else {
                // Holders are reused, so the listener must be cleared; otherwise a recycled row
                // would still open a previous role comment's link.
                replyItem?.setOnClickListener(null)
            }

            // With positionId 57, the row whose id is 57 gets the e_ background and its animation
            // starts, while every other row gets akq; when positionId is 0 the background is not
            // touched.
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
     * Returns whether a listener was set, so false tells the caller the selection was not handled.
     */
    @JvmField
    val itemSelectHandler: (Comment) -> Boolean = {
        itemSelectListener?.onResult(it)
        itemSelectListener != null
    }

    /**
     * Like results follow the same pattern.
     */
    @JvmField
    val likeResultHandler: (Boolean) -> Boolean = {
        resultListener?.onResult(it)
        resultListener != null
    }


    /**
     * Removes every loaded comment by the given user. It is reached only through the method
     * reference handed to BlockManager, and the list is rebuilt and fully refreshed only when a
     * comment was removed.
     */
    private fun blockUser(id: Long) {
        val itemsAdapter = this.dataSource

        val dataList = itemsAdapter.items

        val newDatas: MutableList<Comment> = dataList.toMutableList()
        // 删除可能已经屏蔽的
        with(newDatas.iterator()) {
            val toRemove = LinkedHashSet<Comment>()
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
     * BlockManager is built on first use here and registered with the lifecycle of the
     * RecyclerView's context.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        BlockManager.registerWithLifecycle(recyclerView.context)
    }
}
