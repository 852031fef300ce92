/*
 * Shows the comment list for one episode, or for a segment, boom or post, with pull-to-refresh,
 * sort toggles, optional score headers and the inherited comment input bar. onCreate reads the
 * launch URI into fields before anything else, because the theme, the layout tweaks and the choice
 * of CommentSectionSimple constructor all depend on them. It then wires the list, the input and
 * EventBus. Loads go through the section's dataProvider and always clear the refresh indicator
 * when they end. A reply sent elsewhere arrives as an ItemData event and is merged into its parent
 * comment in place, and finish hands the current topic back to the caller.
 */
package mobi.renvitec.discover.comment.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.core.AppUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import app.nav.Router
import app.nav.UrlBuilder
import com.toon.novel.ease.R
import app.nav.PageInfoHolder
import app.util2.AppContext
import app.util2.ColorHelper
import app.util2.ScreenUtils
import app.util2.StringUtils2
import app.util2.KeyboardUtils
import app.dialog4.DrawableHelper
import app.dialog4.setDebouncedClickListener
import app.paging2.DurationStore
import app.click3.ClickRouter
import app.click3.ClickDispatcher2
import app.adapters.ClickDispatcher
import app.callbacks3.ReadFlags
import app.comment5.CommentInputBase
import app.comment5.CommentsOfEpisodeCallback
import app.comment5.CommentResultHandler
import app.callback4.ResultCallback
import app.fiction.model.TopicInfo
import app.fiction.model.UserComment
import app.core2.UserManager
import app.core2.UserResponse
import app.model3.ItemData
import app.comment3.Comment
import app.commenthint.CommentHintLoader
import app.feed.placeholder.EmptyStateAdapter
import app.comment.CommentItem
import app.statusbar.BaseUtils
import comment.list.CommentSectionSimple
import headportrait.HeadPortraitDialogHelper
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.widget.layout.SwipeRefreshPlus2
import mobi.renvitec.widget.view.StarsView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Objects

class CommentsOfEpisodeActivity : CommentInputBase(), SwipeRefreshPlus.OnRefreshListener {

    /**
     * Starting sort direction. onCreate marks reverseOrderView selected when it is true and
     * positiveOrderView when it is false.
     */
    @JvmField var reverseOrder: Boolean = false

    /**
     * 1 显示第一个评分头部，2 显示第二个评分头部，其他值不显示
     */
    private var ralriRiaType: Int = 0
    /**
     * Raw score text from the URI. Header 1 shows it as it is, and the stars parse it with a comma
     * treated as a decimal point: "4,5" gives 4.5f, while a missing or unparsable value gives 0f.
     */
    private var scoreCount: String? = null

    /**
     * Picks the caption under either score header: R.string.b4f when true, otherwise a string
     * specific to that header.
     */
    private var isUserRalriRia: Boolean = false
    /**
     * When non-null at finish, it is returned to the caller as the "topic" extra with RESULT_OK.
     * onCreate does not assign it; it only reads initialTopic.
     */
    var topic: TopicInfo? = null
    private var autoFocus = false
    private var swipeRefreshLayout: SwipeRefreshPlus2? = null
    /**
     * Built once in onCreate by one of three constructors. Every later use is null-safe.
     */
    @JvmField var adapter: CommentSectionSimple? = null
    private var navTitle: String? = null
    /**
     * When true, the list uses the post comments API, the separate theme is skipped, and onStart
     * leaves the window size alone.
     */
    private var isPost = false //是否是一般文章的评论/回复页面

    /**
     * A non-empty value selects the segment constructor and the segment page name, and it prevents
     * the count header from loading.
     */
    private var segmentId2: String? = null
    /**
     * Parsed leniently, so a non-numeric value becomes null. Any non-null value selects the boom
     * constructor, but only a positive one is added to the list request.
     */
    private var boomId: Int? = null
    /**
     * The serialized topic from the launch intent. When present it takes priority over boomId and
     * the segment form, and it is shown as the list header.
     */
    private var initialTopic: TopicInfo? = null

    private lateinit var commentsCountView: TextView
    lateinit var positiveOrderView: View
    lateinit var reverseOrderView: View
    /**
     * Stays -1 when the URI has no commentId. A positive value makes onRefresh reload the list
     * adapter instead of resubscribing to dataProvider.
     */
    private var commentId4: Int = -1

    /**
     * Resubscribes to the section's dataProvider. It is used by onRefresh when commentId4 is not
     * positive, and after a successful result for request 1037.
     */
    fun loadComments() {
        adapter?.let {
            // Once loaded, the count is updated and the indicator stops.
            // A failed load is toasted by the list; without an error consumer Rx would end the app.
            it.dataProvider.subscribe({
                it.updateCommentCount()
                stopRefresh()
            }, { stopRefresh() })
        }
    }

    /**
     * Called by the swipe layout. With a positive commentId4 the list adapter refreshes itself; if
     * that fails, the activity finishes and the indicator is cleared.
     */
    override fun onRefresh() {
        if (commentId4 > 0) {
            adapter?.listAdapter?.refresh()?.doOnComplete { stopRefresh() }
                ?.doOnError { _: Throwable -> finish(); swipeRefreshLayout?.setRefresh(false) }
                ?.subscribe()
        } else {
            loadComments()
        }
    }

    override fun isContributionComplementPage(): Boolean {
        return isPost
    }

    /**
     * The result must be set before super.finish so the caller receives it. The transition is
     * overridden after super.finish to replace the closing animation.
     */
    override fun finish() {
        val currentTopic = topic
        if (currentTopic != null) {
            val data = Intent()
            data.putExtra("topic", currentTopic)
            setResult(Activity.RESULT_OK, data)
        }
        super.finish()
        overridePendingTransition(R.anim.b3, R.anim.bd)
    }

    /**
     * The name depends only on segmentId2: a non-empty value gives the segment list name, and
     * anything else gives the episode list name. contentId and episodeId are attached in both
     * cases.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageName = when {
            !segmentId2.isNullOrEmpty() -> "段落评论列表"
            else -> "章节评论列表"
        }
        val pageInfo = super.getPageInfo()
        pageInfo.name = pageName
        pageInfo.putParam("content_id", contentId)
        pageInfo.putParam("episode_id", episodeId)
        return pageInfo
    }

    /**
     * Supplies the view that CommentInputBase uses as its input root.
     */
    override fun getInputRoot(): View {
        return findViewById(R.id.a_c)
    }

    /**
     * The score headers open this content's score page; signed-out users go to sign-in instead.
     */
    private fun openScorePage() {
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(this)
            return
        }
        // The score page URL takes its host from a string resource and carries contentId, plus the
        // page language when one is set.
        val builder = UrlBuilder()
        builder.setHostFromResource(R.string.bkd)
        builder.putInt("contentId", contentId)
        if (StringUtils2.isNotEmpty(pageLanguage)) {
            builder.putString("_language", pageLanguage)
        }
        builder.open(this)
    }

    fun stopRefresh() {
        swipeRefreshLayout?.setRefresh(false)
    }

    /**
     * Only request code 1037 with RESULT_OK reloads the list. The load is launched in
     * lifecycleScope, which ties it to this activity's lifecycle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Objects.toString(data)
        if (requestCode == 1037
            && resultCode == Activity.RESULT_OK
        ) {
            lifecycleScope.launch { loadComments() }
        }
    }

    /**
     * URI parsing comes first because isPost decides the theme before setContentView, and the
     * parsed ids decide which adapter is built.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        val uri = intent.getData()
        // A malformed number stops the parsing at that point. Fields parsed earlier keep their
        // values and later ones keep their defaults: a bad episodeId leaves commentId4 at -1 and
        // isPost false.
        try {
            if (uri != null) {
                var parameter = uri.getQueryParameter("contentId")
                if (!TextUtils.isEmpty(parameter)) {
                    contentId = Integer.parseInt(parameter)
                }

                parameter = uri.getQueryParameter("episodeId")
                if (!TextUtils.isEmpty(parameter)) {
                    episodeId = Integer.parseInt(parameter)
                }

                autoFocus = uri.getBooleanQueryParameter("autofocus", false)

                parameter = uri.getQueryParameter("commentId")
                if (!TextUtils.isEmpty(parameter)) {
                    commentId4 = Integer.parseInt(parameter)
                }

                navTitle = uri.getQueryParameter("navTitle")

                segmentId2 = uri.getQueryParameter("segmentId")

                boomId = uri.getQueryParameter("boomId")?.toIntOrNull()

                val lang = uri.getQueryParameter("_language")
                if (!lang.isNullOrEmpty()) {
                    pageLanguage = lang
                }
                // The topic extra is only read when the intent has a data URI, since this line
                // sits inside that branch.
                initialTopic = intent.getSerializableExtra("topic") as? TopicInfo
                isPost = uri.getBooleanQueryParameter("is_post", false)

                // sourcePageId becomes ralriRiaType. A missing or non-numeric value gives 0, which
                // hides both score headers.
                ralriRiaType = uri.getQueryParameter("sourcePageId")?.toIntOrNull() ?: 0
                scoreCount = uri.getQueryParameter("scoreCount")
                // toBoolean is true only for "true", ignoring case; any other text gives false.
                isUserRalriRia = uri.getQueryParameter("isUserRalriRia")?.toBoolean() ?: false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Non-post pages get their own theme and the opening transition, and both must come before
        // setContentView.
        if (!isPost) {
            setTheme(R.style.zk)
            overridePendingTransition(R.anim.b3, R.anim.bd)
        }
        setContentView(R.layout.bq)

        if (isPost) {
            BaseUtils.setStatusBarColor(this, 0, null)
            findViewById<View>(R.id.bv9).setBackgroundResource(R.drawable.p9)
        }

        (findViewById<View>(R.id.ags) as View).setOnClickListener { finish() }

        navBar.titleView.setText(navTitle)

        val recyclerView = findViewById<View>(R.id.b6e) as RecyclerView
        // The nullable cast lets a layout without this view leave swipeRefreshLayout null, in
        // which case every refresh call is skipped.
        swipeRefreshLayout = findViewById<View>(R.id.b2z) as SwipeRefreshPlus2?
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout!!.setScrollMode(2)
            swipeRefreshLayout!!.setOnRefreshListener(this)
        }

        // Constructor priority is initialTopic, then boomId, then the general segment/commentId
        // form. With a topic, commentId4 is replaced by 0, and the section's header, now holding
        // the topic, is reinserted at index 1 after removeAdapters(0, 1).
        adapter = if (initialTopic != null) {
            (findViewById<View>(R.id.b5p) as View).setVisibility(View.GONE)
            CommentSectionSimple(contentId, episodeId, 0, false).also {
                it.removeAdapters(0, 1)
                it.header.content = initialTopic
                it.header.notifyDataSetChanged()
                it.insertAdapter(1, it.header)
            }
        } else if (boomId != null) {
            CommentSectionSimple(contentId, episodeId, commentId4, false).also {
                val comicBoomId = boomId
                if (comicBoomId != null && comicBoomId > 0) {
                    it.listAdapter.putParam("comic_boom_id", comicBoomId.toString())
                }
            }
        } else {
            CommentSectionSimple(contentId, episodeId, segmentId2, commentId4, 0, 0, false)
        }
        // The empty-state adapter is registered both as wrappedAdapter and as an added child of
        // the list adapter.
        val rvAdapter = adapter?.listAdapter
        if (rvAdapter != null) {
            val emptyStateAdapter = EmptyStateAdapter(R.drawable.u5, R.string.ark)
            rvAdapter.wrappedAdapter = emptyStateAdapter
            rvAdapter.addAdapter(emptyStateAdapter)
        }
        // On post pages, the list switches to the post comments endpoint and the content box is
        // pushed down by 120dp.
        if (isPost == true) {
            adapter?.listAdapter?.apiUrl = "/api/postComments/index"

            findViewById<View>(R.id.ags).setBackgroundResource(R.color.o_)

            // 内容框的位置偏移
            val params = findViewById<View>(R.id.bv9).layoutParams
            val pLp = params as? ViewGroup.MarginLayoutParams
            pLp?.setMargins(0, ScreenUtils.dpToPx(120f), 0, 0)
        }

        if (StringUtils2.isNotEmpty(pageLanguage)) {
            adapter?.listAdapter?.putParam("_language", pageLanguage)
        }

        commentsCountView = findViewById<View>(R.id.x2) as TextView
        positiveOrderView = findViewById<View>(R.id.bo6)
        reverseOrderView = findViewById<View>(R.id.btj)

        // Both toggles reflect reverseOrder and dispatch through debounced listeners with their
        // own action codes, 16 and 13.
        positiveOrderView.setSelected(!reverseOrder)
        reverseOrderView.setSelected(reverseOrder)
        reverseOrderView.setDebouncedClickListener(ClickDispatcher(this, 16))
        positiveOrderView.setDebouncedClickListener(ClickRouter(this, 13))

        val scoreLayout1: View = findViewById<View>(R.id.byw) as View
        scoreLayout1.setVisibility(if (ralriRiaType == 1) View.VISIBLE else View.GONE)
        val scoreLayout2: View = findViewById<View>(R.id.byx) as View
        scoreLayout2.setVisibility(if (ralriRiaType == 2) View.VISIBLE else View.GONE)
        val scoreValueOld = scoreCount?.replace(',', '.')?.toFloatOrNull() ?: 0f
        // Header 1 shows the raw score text, the stars and a tinted background. Header 2 shows
        // only the stars and its caption. Both open openScorePage.
        if (ralriRiaType == 1) {
            findViewById<TextView>(R.id.z5).text = scoreCount
            val starsView1 = findViewById<View>(R.id.c5w) as StarsView
            starsView1.setRating(scoreValueOld, starsView1.maxRating)
            DrawableHelper.tintDrawable(findViewById<View>(R.id.byw).background, ColorHelper.getColor(this, R.color.pp))
            findViewById<TextView>(R.id.cci).text = getString(if (isUserRalriRia) R.string.b4f else R.string.bcg)
            findViewById<View>(R.id.byw).setDebouncedClickListener { openScorePage() }
        } else if (ralriRiaType == 2) {
            val starsView2 = findViewById<View>(R.id.c5x) as StarsView
            starsView2.setRating(scoreValueOld, starsView2.maxRating)
            findViewById<TextView>(R.id.ccj).text = getString(if (isUserRalriRia) R.string.b4f else R.string.aze)
            findViewById<View>(R.id.byx).setDebouncedClickListener { openScorePage() }
        }

        // Read flags are set only for a real episode (episodeId > 0) and only when the data source
        // is a DurationStore.
        if (episodeId > 0) {
            val readFlags = ReadFlags()
            readFlags.flagF = false
            readFlags.flagH = true
            val listAdapter = adapter?.listAdapter
            if (listAdapter != null) {
                val dataSource = listAdapter.dataSource
                if (dataSource is DurationStore<*, *>) {
                    (listAdapter.dataSource as DurationStore<*, *>).readFlags = readFlags
                }
            }
        }
        // The section itself, not its listAdapter, is what the RecyclerView displays.
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(adapter)
        initViews(null)
        CommentHintLoader.loadCommentHint(0, CommentsOfEpisodeCallback(this))
        // CommentInputBase's isReply flag picks the post comment endpoints.
        configure(this, contentId, episodeId, segmentId2, isReply = isPost)
        // The input receives comic_boom_id for any non-null boomId, including zero or negative
        // values, unlike the list request, which only gets positive ones.
        boomId?.let { putExtraParam("comic_boom_id", it.toString()) }
        initMentionHelper(0)
        // Submit taps go through ClickDispatcher2 with action code 8.
        submitButton.setOnClickListener(ClickDispatcher2(this, 8))

        swipeRefreshLayout?.setRefresh(false)

        // hide_label is an intent extra rather than a URI parameter, so it is read even when the
        // intent has no data URI.
        val hideLabel = intent.getBooleanExtra("hide_label", false)
        // The count header loads unless hide_label is set in the single-column feed layout (no
        // double-column topics). It never loads for segment lists.
        if (!(hideLabel && !AppUtils.isDoubleColumnTopic())) {
            if (segmentId2.isNullOrEmpty()) {
                adapter?.countHeader?.refreshRange(contentId, episodeId)
            }
        }
        // The savedInstanceState is passed along so the head portrait dialog helper can tell a
        // fresh start from a restore.
        HeadPortraitDialogHelper.showIfNeed(savedInstanceState, "评论页", getSupportFragmentManager())
        adapter?.let {
            // The first load always uses loadData, even when commentId is positive.
            // A failed load is toasted by the list; without an error consumer Rx would end the app.
            it.dataProvider.subscribe({
                it.updateCommentCount()
                stopRefresh()
            }, { stopRefresh() })
            val rvAdapter2 = it.listAdapter
            // A tap on a comment replies to it.
            rvAdapter2?.updateItemSelectListener(CommentResultHandler(this, 0) as ResultCallback<Comment>)
        }
        // The isRegistered check keeps EventBus from throwing on a second register. onDestroy
        // unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Receives every ItemData posted on EventBus. It returns quietly unless the list has data and
     * the event has comment_id. For the first comment with that id, it raises replyCount, appends
     * a local reply built from the event content, the current user's name and any mentions, and
     * redraws only that row. Exceptions are swallowed, and changes already made to the item, such
     * as the replyCount increment, remain.
     */
    @Subscribe @Suppress("UNUSED")
    fun onReceiveCommentSendSuccessEvent(event: ItemData) {
        val mAdapter = adapter ?: return
        val eventData = event.data
        val listAdapter = mAdapter.listAdapter
        if (listAdapter != null && listAdapter.getData() != null && eventData.containsKey("comment_id")) {
            try {
                // The !! throws if comment_id maps to null; like a non-numeric value, this is
                // caught below.
                val commentId: Int = eventData.get("comment_id")!!.toInt()
                val data = listAdapter.getData()
                for (i in 0 until data.size) {
                    val item: Comment = data.get(i) as Comment
                    if (item.id == commentId) {
                        item.replyCount += 1

                        val replyItem = CommentItem()
                        replyItem.content = eventData.get("content")
                        // Only the nickname is filled in; the other user fields keep their
                        // defaults.
                        val userInfo = UserResponse.UserData()
                        replyItem.user = userInfo
                        AppContext.getContext()
                        userInfo.nickname = UserManager.getUserName()
                        if (eventData.containsKey("mentioned_users_json")) {
                            replyItem.mentionedUserInfo = ArrayList()
                            // If the parse returns null, the handler returns here, so replyCount
                            // stays incremented but no reply is appended.
                            var array: JSONArray = JSON.parseArray(eventData.get("mentioned_users_json")) ?: return
                            @Suppress("UNCHECKED_CAST")
                            for (jsonObject in array as Iterable<JSONObject>) {
                                val content = jsonObject.get("content") as String?
                                val userId = jsonObject.get("user_id") as Int
                                val userComment = UserComment()
                                userComment.userId = userId.toLong()
                                userComment.content = content
                                replyItem.mentionedUserInfo.add(userComment)
                            }
                        }

                        // The recent replies list is created on first use, so a comment without
                        // one can still receive the local reply.
                        if (item.recentReplies == null) {
                            item.recentReplies = ArrayList()
                        }
                        item.recentReplies.add(replyItem)
                        listAdapter.notifyItemChanged(i)
                        // Stops at the first match, so a later item with the same id is left
                        // unchanged.
                        return
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Before super.onStart, non-post pages size the window to the full display and anchor it to
     * the bottom.
     */
    override fun onStart() {
        if (isPost == false) {
            val wlp: WindowManager.LayoutParams = getWindow().getAttributes()
            wlp.height = getWindowManager().getDefaultDisplay().getHeight()
            wlp.width = getWindowManager().getDefaultDisplay().getWidth()
            wlp.gravity = Gravity.BOTTOM
            getWindow().setAttributes(wlp)
        }
        super.onStart()
    }

    override fun refreshLayout() {
        // Recomputes the keyboard height against this activity's root.
        KeyboardUtils.computeKeyboardHeightWithRoot(this)
    }

    override fun getLayoutRootView(): View {
        return findViewById<View>(R.id.bv9) as LinearLayout
    }

    /**
     * Capability flags read by the base classes; each of the five is fixed to true on this page.
     */
    override fun isCommunitySearchPage(): Boolean {
        return true
    }

    override fun blockReaderInterstitialAd(): Boolean {
        return true
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    override fun isMentionEnabled(): Boolean {
        return true
    }

    override fun supportsEmojiPanel(): Boolean {
        return true
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
