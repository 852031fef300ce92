/*
 * Shows one comment thread with its replies, built from the contentId, commentId and replyId query
 * parameters of the launch URI. onCreate sets the layout, parses those parameters, then runs
 * initView, which builds a CommentDetailAdapter from the ids and ends in initNavigation to set up
 * the comment input. After that, onCreate wires the adapter callbacks, requests the thread head
 * and starts the list load. Swipe-to-refresh reloads the list, or resets it when a replyId is
 * given. The reply callback is also stored in the shared ReplyListPage.replyListener and released
 * on destroy only if it is still this page's. Checks of `this is PostCommentDetailActivity` switch
 * the adapter and input to post comments, and getRequestUrl is open for subclasses.
 */
package mobi.renvitec.discover.comment.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe as EventSubscribe
import com.toon.novel.ease.R
import app.comment6.CommentDetailAdapter
import app.comment5.CommentInputBase
import app.comment5.CommentsDetailUpdateLambda
import app.click3.SwitchClickListener
import comment.list.ReplyListPage
import app.comment3.CommentThreadPage
import app.comment3.Comment
import app.callback4.ResultCallback
import app.core2.UserResponse
import event.UserBlockEvent
import androidx.collection.ArrayMap as ParamMap
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.widget.layout.SwipeRefreshPlus2
import app.nav.PageInfoHolder
import app.util2.ApiRequests
import app.util2.KeyboardUtils
import app.util2.StringUtils2

open class CommentsDetailActivity : CommentInputBase(), SwipeRefreshPlus.OnRefreshListener {
    /**
     * Null until initView runs; loadData and onRefresh do nothing while it is null.
     */
    var adapter: CommentDetailAdapter? = null
    @JvmField var swipeRefreshLayout: SwipeRefreshPlus2? = null

    var commentId = 0
    /**
     * Stays 0 unless the URI carries a replyId; any value above 0 makes onRefresh reset the list
     * instead of reloading it.
     */
    var replyId = 0
    var user: UserResponse.UserData? = null

    /**
     * Returns false when there is no launch URI, and true when the URI lacks first_level; it picks
     * the transition animations and which nav icon is shown.
     */
    open fun isFirstLevel(): Boolean {
        val uri = intent.data
        if (uri != null) {
            return uri.getBooleanQueryParameter("first_level", true)
        }
        return false
    }

    /**
     * Does nothing before initView has created the adapter; the refresh indicator is cleared
     * when the load ends, failed or not.
     */
    fun loadData() {
        val adapter = this.adapter
        if (adapter != null) {
            // A failed load is already toasted; without an error consumer Rx would end the app.
            adapter.commentDetailItem.refresh().doOnComplete { swipeRefreshLayout?.setRefresh(false) }.subscribe({}, { swipeRefreshLayout?.setRefresh(false) })
        }
    }

    open fun initNavigation() {
        // configure needs contentId and commentId, so this runs only after parseIntentParams, from
        // the end of initView.
        initViews(null)
        // CommentInputBase's isReply flag picks the post comment endpoints.
        configure(this, contentId = contentId, commentId = commentId, isReply = this is PostCommentDetailActivity)
        inputContainer.setOnClickListener { initViews(null) }
        submitButton.setOnClickListener(SwitchClickListener(this, 20))
    }

    open fun parseIntentParams() {
        val uri = intent.data
        if (uri != null) {
            // One try covers all four parameters, so a non-numeric value stops the rest, e.g.
            // contentId=7&commentId=abc&replyId=3 leaves contentId 7, commentId and replyId 0 and
            // the language unset.
            try {
                val contentIdStr = uri.getQueryParameter("contentId")
                if (!TextUtils.isEmpty(contentIdStr)) {
                    contentId = Integer.parseInt(contentIdStr!!)
                }
                val commentIdStr = uri.getQueryParameter("commentId")
                if (!TextUtils.isEmpty(commentIdStr)) {
                    commentId = Integer.parseInt(commentIdStr!!)
                }
                val replyIdStr = uri.getQueryParameter("replyId")
                if (!TextUtils.isEmpty(replyIdStr)) {
                    replyId = Integer.parseInt(replyIdStr!!)
                }
                val language = uri.getQueryParameter("_language")
                if (!TextUtils.isEmpty(language)) {
                    pageLanguage = language
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    open fun setContentLayout() {
        setContentView(R.layout.cq)
    }

    override fun onRefresh() {
        if (replyId > 0) {
            val adapter = this.adapter
            if (adapter != null) {
                // When the reset fails, the page closes.
                adapter.commentDetailItem.reset()
                    .doOnComplete { swipeRefreshLayout?.setRefresh(false) }
                    .doOnError {
                        finish()
                        swipeRefreshLayout?.setRefresh(false)
                    }
                    .subscribe({}, {})
            }
        } else {
            loadData()
        }
    }

    override fun finish() {
        super.finish()
        // Uses the same animation pairs that onCreate chose.
        if (isFirstLevel()) {
            overridePendingTransition(R.anim.b3, R.anim.bd)
        } else {
            overridePendingTransition(R.anim.b8, R.anim.bj)
        }
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "评论详情页"
        return pageInfo
    }

    open fun initView() {
        // Below the first level the back button is shown; at the first level navIcon2 is shown
        // instead and closes the page.
        if (!isFirstLevel()) {
            navBar.back.visibility = View.VISIBLE
            navBar.navIcon2.visibility = View.GONE
        } else {
            navBar.navIcon2.visibility = View.VISIBLE
            navBar.back.visibility = View.GONE
            navBar.navIcon2.setOnClickListener { finish() }
        }
        val swipeRefreshPlus: SwipeRefreshPlus2? = findViewById(R.id.b2z)
        swipeRefreshLayout = swipeRefreshPlus
        if (swipeRefreshPlus != null) {
            swipeRefreshPlus.setScrollMode(2)
            swipeRefreshPlus.setOnRefreshListener(this)
        }
        // R.id.b6e is the list view
        val postDetailList = findViewById<RecyclerView>(R.id.b6e)
        // The adapter takes the parsed ids, so parseIntentParams must run before initView.
        val adapter = CommentDetailAdapter(false, this is PostCommentDetailActivity, contentId, commentId, replyId)
        this.adapter = adapter
        // Taking the URL from getRequestUrl means a subclass override changes both the list
        // endpoint and the head request in onCreate.
        adapter.commentDetailItem.apiUrl = getRequestUrl()
        postDetailList.layoutManager = LinearLayoutManager(this)
        postDetailList.adapter = this.adapter
        initNavigation()
    }

    open fun getRequestUrl(): String {
        return "/api/comments/detail"
    }

    override fun isCommunitySearchPage(): Boolean {
        return true
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    override fun isMentionEnabled(): Boolean {
        return false
    }

    override fun supportsEmojiPanel(): Boolean {
        return true
    }

    // R.id.a_c is the empty-state layout
    override fun getInputRoot(): View {
        return findViewById(R.id.a_c)
    }

    fun stopRefresh() {
        swipeRefreshLayout?.setRefresh(false)
    }

    override fun onCreate(bundle: Bundle?) {
        // The enter transition is chosen before super.onCreate.
        if (isFirstLevel()) {
            overridePendingTransition(R.anim.b3, R.anim.bd)
        } else {
            overridePendingTransition(R.anim.b8, R.anim.bj)
        }
        super.onCreate(bundle)
        setContentLayout()
        parseIntentParams()
        initView()
        val adapter = this.adapter
        if (adapter != null) {
            // The comment item's listener closes the page.
            adapter.commentItem.itemListener = { finish() }

            adapter.commentDetailItem.dataSource.refreshListener = Runnable { swipeRefreshLayout?.setRefresh(false) }

            // The same callback goes to the item and to the shared ReplyListPage.replyListener, so
            // a reply posted from either place reloads this list.
            val replyListener = ResultCallback<Comment> { loadData() }
            adapter.commentItem.replyCallback = replyListener
            ReplyListPage.replyListener = replyListener
        }
        swipeRefreshLayout?.setRefresh(false)
        val params = ParamMap<String, String>()
        params.put("content_id", contentId.toString())
        params.put("comment_id", commentId.toString())
        params.put("type", "1")
        // _language is sent only when the URI carried one.
        if (StringUtils2.isNotEmpty(pageLanguage)) {
            params.put("_language", pageLanguage)
        }
        // The thread's head comment heads the list, and its user is kept for onUserBlock; until
        // the request succeeds, user stays null.
        ApiRequests.get(getRequestUrl(), params, { result: CommentThreadPage?, _, _ ->
            CommentsDetailUpdateLambda(this).invoke(result)
        }, CommentThreadPage::class.java)
        // The list load starts without waiting for the head request.
        loadData()
    }

    override fun onStart() {
        // Sizes the window to the full display and anchors it at the bottom (80 is
        // Gravity.BOTTOM).
        val windowParams = window.attributes
        windowParams.height = windowManager.defaultDisplay.height
        windowParams.width = windowManager.defaultDisplay.width
        windowParams.gravity = 80
        window.attributes = windowParams
        super.onStart()
    }

    override fun onDestroy() {
        // Resets the shared listener only when it is still this page's callback, so a later detail
        // page that replaced it keeps its own.
        if (ReplyListPage.replyListener === adapter?.commentItem?.replyCallback) {
            ReplyListPage.replyListener = ResultCallback<Comment> { }
        }
        super.onDestroy()
    }

    @EventSubscribe
    fun onUserBlock(event: UserBlockEvent) {
        // The page closes only when the blocked uid matches the head comment author; the event is
        // ignored while user is unset.
        val userData = user
        if (userData != null && userData.id == event.uid) {
            finish()
        }
    }

    override fun refreshLayout() {
        // Recomputes the keyboard height whenever the base class asks for a layout refresh.
        KeyboardUtils.computeKeyboardHeightWithRoot(this)
    }

    override fun getLayoutRootView(): View {
        return findViewById<LinearLayout>(R.id.bv9)
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
