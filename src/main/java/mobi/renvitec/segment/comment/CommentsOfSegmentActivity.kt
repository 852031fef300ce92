/*
 * Shows the comment list for one segment, with a comment input, in one of two modes: type 0 shows
 * a segment carried in as a serialized bean, and type 1 shows a comment text passed in the launch
 * Uri. onCreate first parses the Uri into fields, then fills the header, builds a CommentSection
 * from those fields, wires it into the RecyclerView and the comment input base, and starts the
 * first load. Pull-to-refresh either refreshes the list adapter, when a target comment id was
 * given, or subscribes to the section's data provider again. On leaving, finish returns the
 * comment count to the caller, and for type 1 also the ids.
 */
package mobi.renvitec.segment.comment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.holder.ButtonClickListener
import app.ui.listeners.ActionClickListener
import app.callback3.CallbackDispatcher
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import app.comment5.CommentInputBase
import comment.list.CommentSection
import app.feed.model.ContentType
import app.callback2.EventRouter
import headportrait.HeadPortraitDialogHelper
import java.util.Locale
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.home.base.model.SegmentContentRequestData
import mobi.renvitec.widget.layout.SwipeRefreshPlus2
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.SegmentContentBean
import mobi.renvitec.widget.view.SegmentContentView
import app.nav.PageInfoHolder
import app.feed.placeholder.EmptyStateAdapter
import app.callback4.ResultCallback
import app.comment3.Comment
import app.workcard.TaskResultCallback
import app.util2.KeyboardUtils
import app.util2.StringUtils2

/**
 * The activity is its own refresh listener, so the swipe layout calls onRefresh here directly.
 */
class CommentsOfSegmentActivity : CommentInputBase(),
    SwipeRefreshPlus.OnRefreshListener {
    /**
     * Read from the "bean" extra. When it is null and the type is not 1, no segment_content param
     * is sent.
     */
    private var segmentBean: SegmentContentBean? = null
    /**
     * Set only when the Uri's autofocus parameter is exactly "true". In that case the mention edit
     * text takes focus at the end of onCreate.
     */
    private var autoFocus = false
    @JvmField var refreshLayout: SwipeRefreshPlus2? = null
    @JvmField var adapter: CommentSection? = null
    @JvmField var segmentId: String? = null
    /**
     * Type 0 fills the bean header. Type 1 shows commentText and adds ids to the result and the
     * params. Any other value fills no header but still builds segment_content from the bean.
     */
    @JvmField var commentType = DEFAULT_COMMENT_TYPE
    private var serialNo = 0
    private var segmentVersion = 0
    /**
     * -1 means there is no target comment. onRefresh takes the list-adapter refresh path for any
     * value above 0.
     */
    private var commentId = -1
    private var commentText: String = ""

    init {
        // The same label is set as bizType on the list adapter in onCreate.
        eventSource = "段评"
    }

    /**
     * Recomputes the keyboard height from this activity's root layout. It does not reload the
     * list.
     */
    override fun refreshLayout() {
        KeyboardUtils.computeKeyboardHeightWithRoot(this)
    }

    override fun onRefresh() {
        // With a target comment, the list adapter's own refresh runs. Otherwise the section's data
        // provider is subscribed again, the same way onCreate does it.
        if (commentId > 0) {
            adapter ?: return
            // The empty handlers in the final subscribe only keep RxJava from raising an
            // unhandled-error exception. The real work sits in doOnComplete and doOnError.
            adapter!!
                .listAdapter
                .refresh()
                .doOnComplete { stopRefreshing() }
                .doOnError {
                    // A failed refresh closes the page, which still returns the current count as
                    // its result. The indicator is cleared after that.
                    finish()
                    refreshLayout?.isRefresh = false
                }
                .subscribe({}, {})
        } else {
            adapter?.let { section ->
                // Once loaded, the count row shows the new total and the indicator stops; a failed
                // load (the list toasts it) only stops the indicator.
                section.dataProvider.subscribe({
                    section.updateCommentCount()
                    stopRefreshing()
                }, { stopRefreshing() })
            }
        }
    }

    override fun finish() {
        // Stays 0 when the section was never built.
        val count = adapter?.commentCount ?: 0
        val intent = Intent().apply {
            putExtra("count", count)
            // Only type 1 also returns the content, episode, serial and segment ids along with the
            // count.
            if (commentType == DEFAULT_COMMENT_TYPE1) {
                putExtra("contentId", contentId)
                putExtra("episode_id", episodeId)
                putExtra("serial_no", serialNo)
                putExtra("segment_id", segmentId)
            }
        }
        setResult(Activity.RESULT_OK, intent)
        super.finish()
        // Called after super.finish, so this exit animation replaces the default close transition.
        overridePendingTransition(
            0,
            R.anim.bd
        )
    }

    /**
     * Adds the content, episode and segment ids to the base page info. segmentId is null when the
     * Uri has no segmentId parameter.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.apply {
            name = "段落评论列表"
            putParam("content_id", contentId)
            putParam("episode_id", episodeId)
            putParam("segment_id", segmentId)
        }
        return pageInfo
    }

    override fun getInputRoot(): View = findViewById<View>(R.id.emptyLayout)
    override fun getLayoutRootView(): View = findViewById<LinearLayout>(R.id.rootLayout)

    fun stopRefreshing() {
        refreshLayout?.isRefresh = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 1001 is handled. "delete" removes that comment from
        // the list, and "close" ends this page as well, which then returns its own count result.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            when (data?.getStringExtra("operation")) {
                "delete" -> {
                    // Falls back to 0 when the comment_id extra is absent.
                    val commentId = data?.getIntExtra("comment_id",0) ?: 0
                    adapter?.listAdapter?.removeCommentById(commentId)
                }
                "close" -> {
                    this.finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation is set before super.onCreate and setContentView.
        overridePendingTransition(
            R.anim.b3,
            0
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.br)
        val intent = getIntent()
        // Without a data Uri, every id keeps its default and only the bean extra is read.
        val data1: Uri? = intent.getData()
        if (data1 != null) {
            // All parameters share one try. A non-numeric value, such as contentId=abc, throws
            // NumberFormatException and skips every later parameter, which keep their
            // defaults.
            try {
                val contentId = data1.getQueryParameter("contentId")
                if (!contentId.isNullOrEmpty()) {
                    contentId.toInt().also { this.contentId = it }
                }
                val episodeId = data1.getQueryParameter("episodeId")
                if (!episodeId.isNullOrEmpty()) {
                    episodeId.toInt().also { this.episodeId = it }
                }
                // Any other value, or a missing parameter, leaves autoFocus false.
                autoFocus = "true" == data1.getQueryParameter("autofocus")

                val commentId = data1.getQueryParameter("commentId")
                if (!commentId.isNullOrEmpty()) {
                    commentId.toInt().also { this.commentId = it }
                }
                // Taken as it is, so it may stay null.
                segmentId = data1.getQueryParameter("segmentId")

                val commentType = data1.getQueryParameter("commentType")
                if (!commentType.isNullOrEmpty()) {
                    commentType.toInt().also { this.commentType = it }
                }
                val serialNo = data1.getQueryParameter("serial_no")
                if (!serialNo.isNullOrEmpty()) {
                    serialNo.toInt().also { this.serialNo = it }
                }
                val segmentVersion = data1.getQueryParameter("segment_version")
                if (!segmentVersion.isNullOrEmpty()) {
                    segmentVersion.toInt().also { this.segmentVersion = it }
                }
                val commentText = data1.getQueryParameter("commentText")
                if (!commentText.isNullOrEmpty()) {
                    commentText.also { this.commentText = it }
                }
                // Stored in pageLanguage and later sent to both the input and the list as
                // _language.
                val language = data1.getQueryParameter("_language")
                if (!language.isNullOrEmpty()) {
                    pageLanguage = language
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The bean is read whether or not the intent carries a data Uri.
        segmentBean = intent.extras?.getSerializable("bean") as? SegmentContentBean

        // Closing goes through finish, so the count result is still set.
        findViewById<View>(R.id.closeButton).setOnClickListener { finish() }
        findViewById<TextView>(R.id.sendButton).visibility = View.VISIBLE
        findViewById<TextView>(R.id.sendButton).setOnClickListener(
            ActionClickListener(this, 3)
        )
        findViewById<TextView>(R.id.titleTextView).text = getString(R.string.detail_tab_comments)
        val recyclerView = findViewById<RecyclerView>(R.id.listView)
        refreshLayout = findViewById(R.id.swipeRefreshLayout)
        refreshLayout?.apply {
            setScrollMode(2)
            // The pull gesture reaches this activity through onRefresh.
            setOnRefreshListener(this@CommentsOfSegmentActivity)
        }

        //给段落赋值
        if (commentType == DEFAULT_COMMENT_TYPE) {
            // The nullable lookup skips this header step when the layout has no such view.
            findViewById<SegmentContentView?>(R.id.segmentContentView)?.apply {
                // The header is shown whenever a "bean" extra exists, even if it fails the cast
                // below. In that case it stays visible but empty.
                visibility = if (intent.hasExtra("bean")) View.VISIBLE else View.GONE
                val bean = (getIntent().getSerializableExtra("bean")
                        as? SegmentContentBean)
                bean?.also {
                    with(binding) {
                        avatar.setHeaderPath(it.headerImage)
                        nickname.text = it.userNickName
                        tvContent.text = it.contentTxt
                        val showText = !it.contentTxt.isNullOrEmpty()
                        tvContent.visibility = if (showText) View.VISIBLE else View.GONE
                        // The image shows only for type 3 with a non-empty path, but the URI is
                        // set in every case.
                        val showImage = !it.contentImg.isNullOrEmpty() && it.type == 3
                        ivContent.visibility = if (showImage) View.VISIBLE else View.GONE
                        ivContent.setImageURI(it.contentImg)
                        val voiceDuration = it.voiceDuration
                        tvDuration.visibility =
                            if (voiceDuration > 0) View.VISIBLE else View.GONE
                        // The duration is divided by 1000, rounded, and raised to at least 1. It
                        // is shown as seconds below 60, otherwise as minutes and seconds. For
                        // example, 1500 gives 2", 300 rounds to 0 and becomes 1", and 75000 gives
                        // 1'15".
                        tvDuration.text =
                            voiceDuration
                                .toFloat()
                                .div(1000)
                                .let { s ->
                                    Math.round(s)
                                }
                                .let { s ->
                                    if (s <= 0) {
                                        1
                                    } else {
                                        s
                                    }
                                }
                                .let { d ->
                                    if (d < 60) {
                                        "%d\"".format(Locale.getDefault(), d)
                                    } else {
                                        "%d'%d\"".format(Locale.getDefault(), d / 60, d % 60)
                                    }
                                }
                        tvVoiceIcon.visibility =  if(it.hasVoice) View.VISIBLE else View.GONE
                    }
                }
            }
        } else if (commentType == DEFAULT_COMMENT_TYPE1) {
            // Type 1 hides the segment view and shows the passed comment text in its place.
            findViewById<SegmentContentView>(R.id.segmentContentView).visibility = View.GONE
            findViewById<ThemeTextView>(R.id.contentTextView).apply {
                visibility = View.VISIBLE
                text = commentText
            }
        }

        // Built after the Uri is parsed, so it receives the parsed ids, not the defaults.
        adapter = CommentSection(
            contentId,
            episodeId,
            segmentId,
            commentId,
            serialNo,
            segmentVersion,
            false
        )
        adapter?.listAdapter?.apply {
            bizType = eventSource
            dataSource.callback = CallbackDispatcher(this@CommentsOfSegmentActivity, 13)
            // The empty-state adapter is added to the list and also kept as wrappedAdapter.
            addAdapter(EmptyStateAdapter(null, R.string.ain).also { wrappedAdapter = it })
            // A tap on a comment replies to it.
            updateItemSelectListener(TaskResultCallback(this@CommentsOfSegmentActivity, 1) as ResultCallback<Comment>)
        }
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CommentsOfSegmentActivity)
            // The section itself, not its listAdapter, becomes the RecyclerView's adapter.
            adapter = this@CommentsOfSegmentActivity.adapter
        }

        initViews(null)
        initMentionHelper(0)

        if (commentType == DEFAULT_COMMENT_TYPE1) {
            // Type 1 adds segment_version and serial_no to the input's extra params.
            putExtraParam("segment_version", segmentVersion.toString())
            putExtraParam("serial_no", serialNo.toString())
        }

        // The language goes to both the input's extra params and the list's request params.
        if (StringUtils2.isNotEmpty(pageLanguage)) {
            putExtraParam("_language", pageLanguage)
            adapter?.listAdapter?.putParam("_language", pageLanguage)
        }

        configure(
            this,
            contentId,
            episodeId,
            segmentId
        )

        // segment_content is a JSON SegmentContentRequestData. Type 1 wraps commentText as
        // CONTENT, and other types describe the bean.
        if (commentType == DEFAULT_COMMENT_TYPE1) {
            putExtraParam(
                "segment_content",
                JSON.toJSONString(
                    with(SegmentContentRequestData()) {
                        type = ContentType.CONTENT.value
                        content = commentText
                        this
                    }
                )
            )
        } else {
            segmentBean?.apply {
                val segmentData = SegmentContentRequestData()

                // Bean types 1 and 2 map to ContentType.CONTENT.value, a null type maps to
                // UNKNOWN's value, and any other type passes through unchanged. For example, type
                // 2 is sent as CONTENT's value.
                segmentData.type = this.type
                    ?.let { type ->
                        if (type == 1 || type == 2) ContentType.CONTENT.value else type
                    }
                    ?: ContentType.UNKNOWN.value
                // Only the fields for the resolved type are copied: image fields for IMAGE, media
                // fields for AUDIO, and the text for everything else.
                if (segmentData.type == ContentType.IMAGE.value) {
                    segmentData.imagePath = this.imagePath
                    segmentData.imageWidth = this.imageWidth
                    segmentData.imageHeight = this.imageHeight
                } else if (segmentData.type == ContentType.AUDIO.value) {
                    segmentData.mediaPath = this.mediaPath
                    segmentData.mediaDuration = this.mediaDuration
                } else {
                    segmentData.content = this.contentTxt
                }

                putExtraParam(
                    "segment_content",
                    JSON.toJSONString(segmentData)
                )
            }
        }

        submitButton.setOnClickListener(ButtonClickListener(this, 8))
        if (autoFocus) {
            mentionEditText.requestFocus()
        }

        // The first load uses the same subscription as onRefresh's branch without a target
        // comment. It updates the count row on success and stops the indicator in both outcomes.
        refreshLayout?.isRefresh = false
        adapter?.let { section ->
            section.dataProvider.subscribe({
                section.updateCommentCount()
                stopRefreshing()
            }, { stopRefreshing() })
        }
        HeadPortraitDialogHelper.showIfNeed(savedInstanceState, "评论页", supportFragmentManager)
    }

    override fun isContributionComplementPage(): Boolean = true

    override fun isDarkThemeSupport(): Boolean = true

    override fun supportsEmojiPanel() = true

    override fun isMentionEnabled() = true

    companion object {
        const val DEFAULT_COMMENT_TYPE     = 0
        /**
         * Type 1 is private, so code outside this class can select it only through the number 1 in
         * the Uri.
         */
        private const val DEFAULT_COMMENT_TYPE1     = 1
    }
}
