/*
 * Builds one list section for an episode's comments by chaining four child adapters into a
 * CompositeAdapter: a TopicFeedPresenter, a count header, the CommentListPage request that loads
 * comments, and an add-comment footer. The constructor stores the ids, configures the request and
 * then calls loadComments. When that load completes, its comment count goes into the header and
 * footer, and both are redrawn. A nullable ConfigBase acts at bind time. When it is enabled, rows
 * are collapsed to zero height and not bound. Its extras map supplies the colors for comment,
 * header and footer rows.
 */
package ads5

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import app.callback4.ResultCallback
import app.callbacks3.ReadFlags
import app.click3.SwitchClickListener
import app.config.ConfigBase
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.error.ArgsMessage
import app.greeting.ClickDispatcher
import app.paging2.BaseViewHolder
import app.paging2.CompositeAdapter
import app.paging2.DurationStore
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import comment.list.CommentListPage
import comment.list.TopicFeedPresenter
import mobi.renvitec.widget.view.NTUserHeaderView

class CommentSectionAdapter(config: ConfigBase?, contentId: Int, episodeId: Int, sourceTag: String?) : CompositeAdapter<BaseViewHolder>() {

    var config: ConfigBase? = config
    @JvmField var contentId = 0
    @JvmField var episodeId = 0
    @JvmField var sourceTag: String? = null
    @JvmField val commentRequest: CommentListPage
    @JvmField val headerAdapter: CommentHeaderAdapter
    @JvmField val footerAdapter: AddCommentAdapter
    val commentHeaderView: TopicFeedPresenter
    /**
     * This is the height a collapsed row gets back once config is disabled. It is a single value
     * shared by all rows, replaced each time an enabled bind collapses a row of non-zero height.
     * It holds its initial -2 until that happens.
     */
    var savedHeight = -2
    @JvmField var sessionKey: ResultCallback<String>? = null

    init {
        this.contentId = contentId
        this.episodeId = episodeId
        this.sourceTag = sourceTag
        // These flags take effect only if the list's data source is a DurationStore; otherwise
        // they are dropped.
        val readFlags = ReadFlags()
        readFlags.flagE = true
        readFlags.flagF = false
        readFlags.flagH = true
        // The page needs no target comment (positionId stays 0); its type is set with the params
        // below.
        this.commentRequest = CommentListPage()
        val readFlagsListAdapter = this.commentRequest.dataSource as? DurationStore<*, *>
        readFlagsListAdapter?.let { it.readFlags = readFlags }
        this.commentRequest.putParam("content_id", this.contentId.toString())
        this.commentRequest.putParam("episode_id", this.episodeId.toString())
        this.commentRequest.putParam("type", "1")
        this.commentRequest.putParam("limit", "3")
        this.headerAdapter = CommentHeaderAdapter()
        this.footerAdapter = AddCommentAdapter()
        this.commentHeaderView = TopicFeedPresenter()
        // The list order is the display order: presenter, header, comments, footer. Inserting at
        // entries.size appends them after any adapters the composite already holds.
        val adapters: MutableList<RecyclerView.Adapter<RecyclerView.ViewHolder>> = mutableListOf()
        adapters.add(this.commentHeaderView as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        adapters.add(this.headerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        adapters.add(this.commentRequest as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        adapters.add(this.footerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        insertAdapters(entries.size, adapters)
        // The first load uses the constructor's episodeId and rewrites the episode_id param set
        // just above.
        loadComments(this.episodeId)
    }

    /**
     * Points the request and the header presenter at episodeId, then resets the request and starts
     * a fresh load. The episodeId field itself keeps its constructor value.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun loadComments(episodeId: Int) {
        commentRequest.putParam("episode_id", episodeId.toString())
        commentHeaderView.update(contentId, episodeId)
        commentRequest.reset()
        // observeOn moves the callbacks to the main thread, where adapter notifications run. The
        // empty error consumer in subscribe keeps a failure from being reported as unhandled, and
        // the real handling is in the doOn callbacks.
        commentRequest.refresh()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // The loaded page's comment count goes to the count header and the add-comment
                // footer.
                headerAdapter.totalComments = commentRequest.commentCount
                headerAdapter.notifyDataSetChanged()
                footerAdapter.commentCount = commentRequest.commentCount
                footerAdapter.notifyDataSetChanged()
            }
            .doOnError {
                // OnError
                footerAdapter.commentCount = 0
                // On failure only the footer is reset to zero, which shows its empty-state views.
                // The header keeps its previous total.
                footerAdapter.notifyDataSetChanged()
            }
            .subscribe({}, {})
    }

    /**
     * While config is enabled, each row is collapsed to height 0 and the method returns before
     * normal binding. While it is disabled, a row found at height 0 gets savedHeight back and is
     * then bound normally. Example: a 240 px row bound while enabled saves 240 and is set to 0,
     * and the next disabled bind restores 240. Rows with no layout params, or any bind while
     * config is null, skip this and bind normally.
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        val cfg = this.config
        val lp = viewHolder.itemView.getLayoutParams()
        var handled = false
        if (lp != null && cfg != null) {
            if (!cfg.enabled) {
                if (lp.height == 0) {
                    lp.height = savedHeight
                    viewHolder.itemView.setLayoutParams(lp)
                }
            } else {
                // Rows already at zero are skipped so savedHeight is never overwritten with 0.
                if (lp.height != 0) {
                    savedHeight = lp.height
                    lp.height = 0
                    viewHolder.itemView.setLayoutParams(lp)
                }
                handled = true
            }
        }

        if (handled) return

        // The colors below are set after super binds the row, so they replace any text colors that
        // binding set.
        super.onBindViewHolder(viewHolder, position)

        // Colors apply only to comment rows. Every key read below must be present in extras, since
        // !! throws on a missing value.
        if (viewHolder is CommentListPage.CommentViewHolder) {
            ArgsMessage(arrayOf(position))
            val cfg2 = this.config
            if (cfg2 != null) {
                val extras = cfg2.extras

                if (extras != null) {
                    var currentColor = extras["userNameColor"]!!
                    viewHolder.findTextView(ViewId.bgz).setTextColor(currentColor)

                    currentColor = extras["commentContentColor"]!!
                    viewHolder.findTextView(ViewId.z9).setTextColor(currentColor)

                    currentColor = extras["commentTimeColor"]!!
                    viewHolder.findTextView(ViewId.a43).setTextColor(currentColor)

                    currentColor = extras["commentIconColor"]!!
                    viewHolder.findTextView(ViewId.btb).setTextColor(currentColor)

                    currentColor = extras["commentCountColor"]!!
                    viewHolder.findTextView(ViewId.we).setTextColor(currentColor)

                    currentColor = extras["commentIconColor"]!!
                    viewHolder.findTextView(ViewId.wi).setTextColor(currentColor)

                    currentColor = extras["commentCountColor"]!!
                    viewHolder.findTextView(ViewId.b5b).setTextColor(currentColor)

                    currentColor = extras["commentIconColor"]!!
                    viewHolder.findTextView(ViewId.a4m).setTextColor(currentColor)

                    currentColor = extras["commentIconColor"]!!
                    viewHolder.findTextView(ViewId.b_b).setTextColor(currentColor)

                    currentColor = extras["lineColor"]!!
                    viewHolder.findCachedView<View>(ViewId.b5p).setBackgroundColor(currentColor)
                }
            }
        }
    }

    /**
     * This is a single-row footer with view type 4. Its empty-state text and icon show only while
     * commentCount is zero or less, a value loadComments sets before redrawing the row.
     */
    inner class AddCommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var commentCount = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return AddCommentHolder(LayoutInflater.from(parent.context).inflate(R.layout.j1, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as AddCommentHolder
            // The avatar is set only when findCachedView returns a view for this id.
            val userHeader = viewHolder.findCachedView(ViewId.aq1) as NTUserHeaderView?
            userHeader?.let { uh ->
                val context = viewHolder.getContext2()
                val currentUser = UserManager.getUserHeader()
                val context2 = viewHolder.getContext2()
                uh.setHeader(currentUser, UserManager.getUserHeaderBox())
            }
            // addCommentView
            val addCommentView = viewHolder.findCachedView<View>(ViewId.cy)
            addCommentView.setDebouncedClickListener(ClickDispatcher(this@CommentSectionAdapter, 4))
            if (commentCount <= 0) {
                (viewHolder.findCachedView(ViewId.bh3) as TextView).visibility = View.VISIBLE
                viewHolder.findCachedView<View>(ViewId.bh4).visibility = View.VISIBLE
            } else {
                (viewHolder.findCachedView(ViewId.bh3) as TextView).visibility = View.GONE
                viewHolder.findCachedView<View>(ViewId.bh4).visibility = View.GONE
            }
            val cfg = this@CommentSectionAdapter.config
            cfg?.let { cfg2 ->
                val extras = cfg2.extras
                if (extras != null) {
                    var currentColor = extras["noCommentTextColor"]!!
                    viewHolder.findTextView(ViewId.bh3).setTextColor(currentColor)
                    // The icon gets a text color only when bh4 is a TextView; otherwise only its
                    // visibility is managed.
                    if (viewHolder.findCachedView<View>(ViewId.bh4) is TextView) {
                        val iconView = viewHolder.findTextView(ViewId.bh4)
                        if (iconView != null) {
                            currentColor = extras["noCommentIconColor"]!!
                            iconView.setTextColor(currentColor)
                        }
                    }
                    currentColor = extras["addCommentColor"]!!
                    viewHolder.findTextView(ViewId.cy).setTextColor(currentColor)
                }
            }
        }

        override fun getItemCount(): Int = 1

        override fun getItemViewType(position: Int): Int = 4

        inner class AddCommentHolder(itemView: View) : BaseViewHolder(itemView)
    }

    /**
     * This is a single-row header with view type 3 that shows totalComments, which loadComments
     * sets after each completed load.
     */
    inner class CommentHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var totalComments = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return CommentHeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.j2, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val CommentViewHolder = holder as CommentHeaderHolder
            CommentViewHolder.findCachedView<View>(ViewId.eu).let {
                val clickListener = SwitchClickListener(this@CommentSectionAdapter, 29)
                it.setDebouncedClickListener(clickListener)
            }
            val cfg = this@CommentSectionAdapter.config

            cfg?.let {
                val extras = it.extras
                if (extras != null) {
                    var extras2 = extras["commentsColor"]!!
                    CommentViewHolder.findTextView(ViewId.x5).setTextColor(extras2)

                    extras2 = extras["allCommentsColor"]!!
                    CommentViewHolder.findTextView(ViewId.eu).setTextColor(extras2)
                }
            }
            // The R.string.ld text plus a trailing space is the format pattern filled with
            // totalComments. For example, 12 is inserted after a load that reported 12 comments.
            // The number appears only if that string holds a matching placeholder.
            val format = CommentViewHolder.getContext2().resources.getString(R.string.ld) + " "
            CommentViewHolder.findTextView(ViewId.eu).text = String.format(format, totalComments)
        }

        override fun getItemCount(): Int = 1

        override fun getItemViewType(position: Int): Int = 3

        inner class CommentHeaderHolder(itemView: View) : BaseViewHolder(itemView)
    }
}
