package mobi.renvitec.community.post.activity

import app.click.DoubleClickGuard
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks6.CallbackDispatcher
import app.comment3.Comment
import app.comment5.CommentInputBase
import app.commenthint.CommentHintLoader
import app.core2.UserResponse
import app.feed.model.CommentItemResponse
import app.fiction.model.CollectionListResponse
import app.listeners.ResultCallback
import app.model4.Topic2
import app.nav.PageInfoHolder
import app.net.request.RequestBuilder
import app.postdetail.OpenCommentAuthor
import app.postdetail.PostDetailLoadHandler
import app.postdetail.PostDetailTextCallback
import app.postdetail.UserTitleScrollListener
import app.postdetail2.PostCommentsPage
import app.postdetail2.PostVideoHolder
import app.util2.ApiRequests
import app.feed.model.CommentSupportResponse
import app.util2.KeyboardUtils
import com.luck.picture.lib.camera.view.SharedClickListener
import com.toon.novel.ease.R
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.widget.layout.SwipeRefreshPlus2

/**
 * A community post with its comments. The post id is the last path segment of the launching link
 * (Router.openPostDetail builds it as path + "/" + postId). The post comes from /api/post/info and
 * is applied by PostDetailLoadHandler; the comments are the paged list of PostCommentsPage. The
 * input at the bottom sends through CommentInputBase with the post comment endpoints.
 */
open class PostDetailActivity : CommentInputBase(), SwipeRefreshPlus.OnRefreshListener {
    companion object {
        /**
         * The comment type handed to PostCommentsPage (it reaches the body adapter only).
         */
        @JvmField
        val DEFAULT_FLAG2 = 0
    }

    var postId = 0

    /**
     * Null until initView has found the refresh layout.
     */
    @JvmField
    var refreshLayout: SwipeRefreshPlus? = null

    lateinit var commentsAdapter: PostCommentsPage

    /**
     * The YouTube player of the post's video, created by PostDetailLoadHandler on first need.
     */
    var dataLoader: PostVideoHolder? = null

    /**
     * The post's author once the post has loaded; the nav bar shows it when the post scrolls out.
     */
    var currentUser: UserResponse.UserData? = null

    /**
     * The loaded post. The share button does nothing until it is set.
     */
    var eventHelper: Comment? = null

    var topicIds: List<Topic2>? = null

    open fun isFirstLevel(): Boolean {
        return intent.data?.getBooleanQueryParameter("first_level", true) ?: false
    }

    open fun parseIntentParams() {
        val uri = intent.data ?: return
        // A last segment that is not a number leaves postId 0.
        uri.lastPathSegment?.toIntOrNull()?.let { postId = it }
        uri.getQueryParameter("_language")?.let {
            if (it.isNotEmpty()) pageLanguage = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_detail)
        parseIntentParams()
        dataLoader = PostVideoHolder(this)
        initView()
        loadPost()
        loadEmotionList()
        // Type 1, the post hint type that the post publish pages load too.
        CommentHintLoader.loadCommentHint(1, PostDetailTextCallback(this))
        refreshComments()
    }

    open fun initView() {
        if (!isFirstLevel()) {
            navBar.back.visibility = View.VISIBLE
            navBar.navIcon2.visibility = View.GONE
        } else {
            navBar.navIcon2.visibility = View.VISIBLE
            navBar.back.visibility = View.GONE
            navBar.navIcon2.setOnClickListener { finish() }
        }
        navBar.titleView.setText(R.string.bdy)
        navBar.navIcon1.setOnClickListener(SharedClickListener(this, 10))

        val swipeRefreshPlus: SwipeRefreshPlus2? = findViewById(R.id.b2z)
        refreshLayout = swipeRefreshPlus
        swipeRefreshPlus?.setScrollMode(2)
        swipeRefreshPlus?.setOnRefreshListener(this)

        commentsAdapter = PostCommentsPage(postId, DEFAULT_FLAG2)
        // A tap on a comment replies to it.
        commentsAdapter.request.resultListener = OpenCommentAuthor(this)
        val listView = findViewById<RecyclerView>(R.id.b6e)
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = commentsAdapter.concatAdapter
        listView.addOnScrollListener(UserTitleScrollListener(listView, this))

        initViews(null)
        // isReply picks the post comment endpoints of CommentInputBase.
        configure(this, contentId = postId, isReply = true)
        inputContainer.setOnClickListener { initViews(null) }
        // Repeat taps are dropped; the keyboard goes away before the comment is sent. A sent comment
        // clears the input back to the post and reloads the comments.
        submitButton.setOnClickListener {
            if (!DoubleClickGuard.isFastClick()) {
                KeyboardUtils.hideKeyboard(mentionEditText)
                submitComment(ApiRequests.ResponseListener<CommentSupportResponse> { result, _, _ ->
                    if (ApiRequests.isSuccessResponse(result)) {
                        mentionEditText.setText("")
                        restoreDefaults()
                        refreshComments()
                    }
                })
            }
        }
    }

    fun loadPost() {
        val request = RequestBuilder.Options().apply {
            withParam("id", postId)
        }.execute("GET", "/api/post/info", CommentItemResponse::class.java)
        request.successListener = RequestBuilder.ItemListener<CommentItemResponse> {
            PostDetailLoadHandler(this).invoke(it)
        }
    }

    /**
     * The like emotions shown under the post; ResultCallback hands them to the body adapter.
     */
    fun loadEmotionList() {
        ApiRequests.get(
            "/api/content/likeEmojiConfig",
            mapOf("content_id" to postId.toString()),
            ResultCallback(this, 1) as ApiRequests.ResponseListener<CollectionListResponse>,
            CollectionListResponse::class.java
        )
    }

    /**
     * Reloads the comments from the first page; the refresh indicator stops when it ends.
     */
    fun refreshComments() {
        commentsAdapter.request.refresh()
            .doFinally(CallbackDispatcher(this))
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Points the input at a reply. commentId -1 comments on the post itself; userName and userId
     * are the addressee, shown in the hint.
     */
    fun submitComment(commentId: Int, replyId: Int, userName: String?, userId: Long?) {
        startReply(
            this,
            commentId = commentId,
            replyId = replyId,
            replyNickName = userName,
            replyUserId = userId
        )
    }

    override fun onRefresh() {
        loadPost()
        refreshComments()
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "帖子详情页"
        return pageInfo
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

    override fun getInputRoot(): View {
        return findViewById(R.id.a_c)
    }

    override fun refreshLayout() {
        KeyboardUtils.computeKeyboardHeightWithRoot(this)
    }

    override fun getLayoutRootView(): View {
        return findViewById<LinearLayout>(R.id.bv9)
    }
}
