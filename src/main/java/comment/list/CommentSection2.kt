/*
 * Paged comment list adapter that puts a count-and-tab header in front of the comment rows and
 * reports comments from blocked users as skipped. The constructor inserts CountHeaderAdapter at
 * index 0 and installs a result handler on the data source. When the list is attached to a
 * RecyclerView, it registers a block-event manager whose BlockUserHandler removes a newly blocked
 * user's comments. Each CommentViewHolder binds user info, the comment body and its recent
 * replies, and highlights the row whose positionId equals its id. Tapping a header tab sets the
 * "type" request parameter to 1 or 2 and reloads the list.
 */
package comment.list

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback4.ResultCallback
import app.callbacks3.PagedResponse
import app.callbacks3.ReadFlags
import app.comment3.Comment
import app.comment3.CommentThreadPage
import app.core2.BannerItem
import app.paging2.BaseViewHolder
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import blockuser.BlockUserHelper
import com.toon.novel.ease.R
import contribution.aitool.ResultHandler
import mobi.renvitec.function.comment.view.CommentItemLayout
import mobi.renvitec.function.comment.view.CommentTopInfo
import mobi.renvitec.module.base.block.BlockedEventBusManager
import mobi.renvitec.widget.layout.comments.sub.CommentReplyItem
import mobi.renvitec.widget.textview.ColorFulThemeTextView
import app.permission.CommentPermissions

open class CommentSection2(
    itemResId: Int,
    viewType: Class<CommentSection2.CommentViewHolder>
) : RemotePagingAdapter<Comment, CommentSection2.CommentViewHolder>(itemResId, viewType), ResultCallback<Comment> {

    /**
     * Header adapter with a single row, showing the comment count and two tabs.
     */
    val countAdapter = CountHeaderAdapter()

    init {
        // Index 0 places the header above every comment row.
        insertAdapter(0, countAdapter)
        dataSource.resultHandler = ResultHandler(this, 3)
    }

    /**
     * Receives whatever onResult is given; while it is null, results are dropped.
     */
    var resultListener: ((Comment?) -> Unit)? = null

    /**
     * Lazy, so the manager and its BlockUserHandler are built on first access, which happens in
     * onAttachedToRecyclerView.
     */
    private val eventBusManager by lazy {
        BlockedEventBusManager(
            null,
            null,
            BlockUserHandler(receiver = this),
        )
    }

    /**
     * For thread pages, this resets positionId to 0 on every loaded comment, so bind skips the
     * highlight branch, which runs only when positionId > 0. Other page types keep their
     * positionId.
     */
    override fun onDataLoaded(data: PagedResponse<Comment>?) {
        if (data is CommentThreadPage) {
            data.data?.forEach {
                it.positionId = 0
            }
        }
    }

    /**
     * Adds no parameters here; the tab type is set through putParam in the header instead.
     */
    override fun onBuildParams(params: MutableMap<String, String>?) {
    }

    /**
     * A missing comment or user becomes id 0, which is then checked against the block list like
     * any other id.
     */
    override fun isSkipped(it: Comment?): Boolean {
        val userId = it?.user?.id ?: 0L
        return BlockUserHelper.isBlocked(userId)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registration follows the lifecycle of the RecyclerView's context; each attach registers
        // the same manager instance again.
        eventBusManager.registerWithLifecycle(recyclerView.context)

    }

    class CommentViewHolder(view: View) : ModelViewHolder<Comment>(view) {
        companion object {
            val viewType: Int = 0
        }

        private val topInfo: CommentTopInfo? = itemView.findViewById(R.id.wx)
        private val itemLayout: CommentItemLayout? = itemView.findViewById(R.id.wm)

        init {
            val contentTextView: ColorFulThemeTextView? = itemView.findViewById(R.id.z9)
        }

        private val replyItem: CommentReplyItem = itemView.findViewById(R.id.bt2)
        /**
         * JvmField exposes this as a plain field for Java callers; while it is null, row taps do
         * nothing.
         */
        @JvmField
        var itemListener: ResultCallback<Comment>? = null

        override fun bind(commentItem: Comment, position: Int) {
            topInfo?.apply {
                setMedalIds(*BannerItem.tabIds)
                medalsLayout?.excludeTypes(4)
                bindUser(commentItem.user, false, false, null)

            }

            // Rows allow like and reply but hide the more menu; a like goes to the post comments'
            // like API.
            val commentType = CommentPermissions().apply {
                this.enabled = true
                this.canReply = true
                this.canManage = false
                this.isForPost = true
                this.isForComment = true
            }
            itemLayout?.apply {
                this.commentData = ReadFlags().apply {
                    this.flagB = true
                    this.flagA = false
                    this.flagH = true
                }
                this.commentType = commentType
                this.commentItem = commentItem
                translateContent()
                setupItem(adapter, position)
                // A tap on reply inside the row acts as a tap on the whole row, so it also reaches
                // itemListener.
                setReplyListener {
                    itemView.performClick()
                }
            }

            // The replies come from recentReplies, and replyCount is passed alongside them.
            replyItem.bindReplies(3, commentItem.recentReplies, commentItem.replyCount)

            // The listener is replaced on every bind, so it always captures the comment now bound
            // to the row.
            itemView.setOnClickListener {
                itemListener?.onResult(commentItem)
            }

            // positionId 与评论 id 相同时高亮显示该评论
            if (commentItem.positionId > 0) {
                // Example: with positionId 42, comment 42 gets the animated background and comment
                // 7 the static one. When positionId is 0, the background is left untouched.
                if (commentItem.positionId == commentItem.id) {
                    // The cast requires this drawable to be an AnimationDrawable; start() then
                    // runs its animation.
                    itemView.setBackgroundResource(R.drawable.e_)
                    (itemView.background as AnimationDrawable).start()
                } else {
                    itemView.setBackgroundResource(R.drawable.akq)
                }
            }
        }

    }

    /**
     * Inner class, so its tab clicks can call putParam and refresh on the enclosing adapter.
     */
    inner class CountHeaderAdapter :
        RecyclerView.Adapter<BaseViewHolder>() {
        /**
         * Changing this does not redraw by itself; the new value shows on the next bind.
         */
        var commentCount: Int = 0

        /**
         * False means the first tab is selected; onBindViewHolder derives both tabs' isSelected
         * from this.
         */
        var secondTabSelected = false

        /** The section this header belongs to (for the Java click group's first-tab case). */
        @JvmField val commentSection: CommentSection2 = this@CommentSection2

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val countTv = holder.itemView.findViewById<TextView>(R.id.x2)
            val format = holder.context.resources.getString(R.string.ld)
            // Fills the count into the resource pattern using the default locale.
            countTv.text = String.format(format, commentCount)
            val firstTabTv = holder.itemView.findViewById<TextView>(R.id.bo6)
            val secondTabTv = holder.itemView.findViewById<TextView>(R.id.btj)
            firstTabTv.isSelected = !secondTabSelected
            secondTabTv.isSelected = secondTabSelected
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.yo, parent, false)
            val firstTabTv = view.findViewById<TextView>(R.id.bo6)
            val secondTabTv = view.findViewById<TextView>(R.id.btj)
            // The first tab is selected before the first bind; after that, onBindViewHolder sets
            // both tabs from secondTabSelected.
            firstTabTv.isSelected = true
            secondTabTv.setOnClickListener {
                selectSecondTab()
            }
            firstTabTv.setOnClickListener {
                secondTabSelected = false
                // Position 0 is this adapter's only row, so the tabs redraw.
                notifyItemChanged(0)
                // The first tab requests type 1 and the second type 2; refresh reloads the list
                // with the new value.
                putParam("type", "1")
                // onErrorComplete turns a failed reload into completion, so no error reaches this
                // subscriber.
                refresh()
                    .onErrorComplete()
                    .subscribe()
            }
            return BaseViewHolder(view)
        }

        /**
         * Also called from the second tab's click listener; it mirrors the first tab's handler,
         * using type 2.
         */
        fun selectSecondTab() {
            secondTabSelected = true
            notifyItemChanged(0)
            putParam("type", "2")
            refresh()
                .onErrorComplete()
                .subscribe()
        }

        override fun getItemCount(): Int {
            // Exactly one header row, even when commentCount is 0.
            return 1
        }

        override fun getItemViewType(position: Int): Int {
            // A fixed view type for the header row, distinct from CommentViewHolder.viewType,
            // which is 0.
            return 19920234
        }
    }

    /**
     * Passes the comment through unchanged, including null.
     */
    override fun onResult(comment: Comment?) {
        resultListener?.invoke(comment)
    }
}
