/*
 * Runs a screen where the user gives a content item one to five stars and a written comment,
 * optionally with one sticker, and sends it through RalriRiaViewModel. onCreate reads contentId
 * from the launching URI and wires the views. When stickers are available it also sets up the
 * keyboard and sticker panel. It then observes three view-model LiveData streams and starts a
 * fetch of the user's existing score on viewModelScope. Star taps go through setScore, which keeps
 * score, the star states, the title and the submit button in step. On submit, onClick sends a
 * create request when submitMode is 0, or an update carrying comment_id otherwise; each request's
 * failures go to a matching error handler instead of escaping the coroutine.
 */
package mobi.renvitec.discover.comment.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.BasePageActivity
import app.comment5.CreateScoreCallback
import app.comment5.RalriRiaLoadLambda
import app.comment5.StickerAddedLambda
import app.comment5.SubmitButtonStateLambda
import app.comment5.UpdateScoreCallback
import app.buffer.CollectionUtils2
import com.toon.novel.ease.R
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.LaunchSafeJob
import emoji.EmojiInputWatcher
import app.content5.WatchedEpisodeCache
import content.sticker.StickerResponse
import keyboard.KeyboardPopupHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.layoutmanager.SafeLinearLayoutManager
import app.sticker.StickerAdapter
import app.observer.LiveDataObserver
import androidx.lifecycle.Observer
import app.nav.PageInfoHolder
import comment.score.FetchRalriRiaCoroutine
import comment.score.FetchRalriRiaErrorCoroutine
import comment.score.RalriRiaViewModel
import comment.score.SubmitRalriRiaCoroutine
import comment.score.SubmitRalriRiaErrorCoroutine
import comment.score.updateRalriRiaSuspend
import comment.score.handleUpdateScoreError
import app.sticker.StickerRepository
import app.sticker.ThemedStickerAdapter
import app.ui.popup.ToastCompat
import app.util2.DeviceInfo2
import app.util2.KeyboardUtils
import app.util2.PrefsUtil as LocalStore
import app.util2.StatusBarInsetHelper
import app.util2.ValueStore
import app.dialog4.setDebouncedClickListener
import app.click2.ChangeObserver

class ScoreAndCommentActivity : BasePageActivity(), View.OnClickListener {

    /**
     * Obtained in onCreate from ViewModelProvider, so it must not be read before onCreate; its
     * viewModelScope runs the fetch, create and update requests.
     */
    lateinit var viewModel: RalriRiaViewModel

    /**
     * Parsed from the contentId query parameter of the launching URI; stays 0 when the intent has
     * no data, the parameter is missing or it is not an integer, e.g. "abc" gives 0.
     */
    var contentId = 0
    /**
     * The setter is renamed on the JVM because the default setter name setScore(int) would clash
     * with the setScore(Int) method below. Only setScore writes it here, with 1 to 5 from the star
     * clicks; 0 means no star chosen yet, which the submit checks reject.
     */
    @set:JvmName("setScoreValue")
    var score = 0
    /**
     * Taken once in onCreate from WatchedEpisodeCache for contentId and sent as
     * read_episodes_count with every submit.
     */
    var readEpisodeCount = 0
    /**
     * When nonzero, submit sends an update carrying it as comment_id; when 0, a create.
     */
    var submitMode: Int = 0 // id of the user's existing comment, 0 when there is none

    lateinit var backTv: View
    lateinit var titleTv: TextView
    lateinit var commentGuideView: View
    lateinit var submitBtn: TextView
    lateinit var star1: View
    lateinit var star2: View
    lateinit var star3: View
    lateinit var star4: View
    lateinit var star5: View
    lateinit var commentEditText: EditText
    lateinit var commentInputWrapper: View
    lateinit var expressionSwitchTv: TextView
    lateinit var selectedExpressionRecyclerView: RecyclerView
    lateinit var expressionPanel: View
    /**
     * Mirrors whether the sticker panel was showing at the last toggleExpressionPanel call.
     */
    var expressionShown = false
    lateinit var rootView: View
    lateinit var spaceView: View
    /**
     * Kept so onDestroy can remove it from rootView's view tree observer; stays null when no
     * stickers are available, since only that branch of onCreate assigns it.
     */
    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Preference key for whether the first-time comment guide still shows; read with a default of
     * true and set to false once the guide is dismissed.
     */
    val firstScoreKey = "is_user_first_score"
    /**
     * Title strings for scores 1 to 5, read at index score - 1, so a score of 3 shows the third
     * entry.
     */
    val scoreTextIds = intArrayOf(
        R.string.b4m, R.string.b4n, R.string.b4o, R.string.b4p, R.string.b4q,
    )


    val expressionHelper by lazy {
        EmojiInputWatcher()
    }
    /**
     * Holds the sticker picked for the comment; only the first item of its list is sent, as the
     * sticker parameter.
     */
    val expressionAdapter by lazy {
        ThemedStickerAdapter(null)
    }

    /**
     * Gives this page its own name on the page info returned by the base class.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "作品评分评论"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ei)
        // Only a launch carrying a data URI sets contentId and pageLanguage; otherwise contentId
        // keeps 0.
        intent.data?.let { uri ->
            val contentIdStr = uri.getQueryParameter("contentId")
            contentId = contentIdStr?.toIntOrNull() ?: 0
            pageLanguage = uri.getQueryParameter("_language")
        }
        // Read after contentId is set, because the cache lookup is keyed by it.
        readEpisodeCount = WatchedEpisodeCache.getEpisodeCount(this, contentId)
        viewModel = ViewModelProvider(this).get(RalriRiaViewModel::class.java)

        StatusBarInsetHelper.applyTopInset(findViewById(R.id.bf8))
        backTv = findViewById(R.id.qn)
        titleTv = findViewById(R.id.byt)
        submitBtn = findViewById(R.id.c7u)
        star1 = findViewById(R.id.c5h)
        star2 = findViewById(R.id.c5i)
        star3 = findViewById(R.id.c5j)
        star4 = findViewById(R.id.c5k)
        star5 = findViewById(R.id.c5l)
        commentGuideView = findViewById(R.id.alz)
        commentEditText = findViewById(R.id.wf)
        commentInputWrapper = findViewById(R.id.wl)
        expressionSwitchTv = findViewById(R.id.ae0)
        expressionPanel = findViewById(R.id.byp)
        selectedExpressionRecyclerView = findViewById(R.id.c1e)
        rootView = findViewById(R.id.bv9)
        spaceView = findViewById(R.id.c4g)

        // The stars use plain click listeners while the other four views use debounced ones; all
        // of them route to onClick by view id.
        backTv.setDebouncedClickListener(this)
        submitBtn.setDebouncedClickListener(this)
        star1.setOnClickListener(this)
        star2.setOnClickListener(this)
        star3.setOnClickListener(this)
        star4.setOnClickListener(this)
        star5.setOnClickListener(this)
        commentGuideView.setDebouncedClickListener(this)
        commentEditText.setDebouncedClickListener(this)

        // Shows the guide until it has been dismissed once; the stored flag defaults to true for a
        // first visit.
        commentGuideView.isVisible = LocalStore.getBoolean2(firstScoreKey, true)

        val expressions = StickerRepository.loadExpressions()
        // Without stickers, the whole switch row is hidden and a plain text watcher drives the
        // submit button; with them, the sticker input and keyboard helpers take over.
        if (CollectionUtils2.isEmpty(expressions)) {
            (expressionSwitchTv.parent as View).isVisible = false
            // Only changes the button after a star has been chosen; before that setScore sets it
            // when the first star is tapped.
            commentEditText.doAfterTextChanged { text ->
                if (score > 0) {
                    submitBtn.isEnabled = text.toString().trim().isNotEmpty()
                }
            }
        } else {
            expressionSwitchTv.isVisible = true
            val linearLayoutManager = SafeLinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL, false
            )
            selectedExpressionRecyclerView.layoutManager = linearLayoutManager
            selectedExpressionRecyclerView.adapter = expressionAdapter
            // Tapping the chosen sticker in the row takes it out again.
            expressionAdapter.listener = object : StickerAdapter.OnStickerActionListener {
                override fun onStickerClick(i: Int, stickerItem: StickerResponse.StickerItem) {
                    expressionAdapter.removeItem(i)
                }

                override fun onPageSelected(i: Int) {}
            }
            selectedExpressionRecyclerView.isVisible = true
            // attach returns the handle that the toggle button is bound to below;
            // StickerAddedLambda and SubmitButtonStateLambda both receive this activity.
            val expressionHandle = expressionHelper.attach(
                this, commentEditText,
                StickerAddedLambda(this)
            )

            expressionHelper.afterTextChangedCallback = SubmitButtonStateLambda(this)

            // The input, panel view, panel id and toggle button are all bound before build() is
            // called.
            val helper = KeyboardPopupHelper.create(this)
            helper.bindInputWithToolbar(commentEditText)
            helper.togglePanelView = expressionPanel
            helper.togglePanelId = R.id.byp
            helper.bindToggleButton(expressionSwitchTv, expressionHandle, false)

            helper.build()
            // Both this global-layout listener and the helper callback below resize the spacer;
            // the listener is stored for removal in onDestroy.
            globalLayoutListener =
                KeyboardUtils.addKeyboardListener(this) { visible -> adjustSpaceHeight(visible) }
            // observe keyboard shown.
            helper.onKeyBoardStateChangeCallback = { visible ->
                // The spacer follows the keyboard, or the panel standing in for it.
                adjustSpaceHeight(visible || helper.panelShowing)
            }
        }

        // Sets the initial spacer height; with the panel hidden this takes the fixed-height branch
        // of adjustSpaceHeight.
        adjustSpaceHeight(false)

        // The loaded existing comment is handed to RalriRiaLoadLambda built with this activity.
        viewModel.commentData.observe(this, LiveDataObserver(
            RalriRiaLoadLambda(this), 12
        ))

        // A new callback object, given this activity, is built for each emission of scoreStatus
        // and of resultStatus.
        viewModel.scoreStatus.observe(
            this,
            Observer<Int> { CreateScoreCallback(this).invoke(it) }
        )
        viewModel.resultStatus.observe(
            this,
            Observer<Int> { UpdateScoreCallback(this).invoke(it) }
        )

        // load the user's existing score and comment for this content
        val fetchParams = hashMapOf("content_id" to contentId.toString())
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Failures of the fetch are routed to FetchRalriRiaErrorCoroutine instead of
            // propagating out of the scope.
            try {
                FetchRalriRiaCoroutine(fetchParams, viewModel, contentId).run()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still ends when viewModelScope is
                // cancelled, instead of being treated as a fetch failure.
                throw e
            } catch (e: Exception) {
                FetchRalriRiaErrorCoroutine(viewModel, contentId).run(e)
            }
        }
    }

    /**
     * Sizes the spacer below the input: a fixed DeviceInfo2.getCachedInt(50) height when neither
     * the keyboard nor the sticker panel is showing, otherwise the keyboard height. The panel's
     * isShown is checked too, so a shown panel keeps the tall spacer even when false is passed.
     */
    fun adjustSpaceHeight(keyboardShowOrExpressionShow: Boolean) {
        if (!keyboardShowOrExpressionShow && !expressionPanel.isShown) {
            spaceView.layoutParams.height =
                DeviceInfo2.getCachedInt(50)
            return
        } else {
            // The measured height is used first; a result of 0 or below falls back to
            // KeyboardUtils.getSoftInputHeight().
            var softInputHeight = KeyboardUtils.computeKeyboardHeight(this)
            if (softInputHeight <= 0) {
                softInputHeight = KeyboardUtils.getSoftInputHeight()
            }
            spaceView.layoutParams.height = softInputHeight
            return
        }
    }

    /**
     * Dispatches by view id and ignores a null view. Star ids map to scores 1 to 5, e.g. the third
     * star calls setScore(3).
     */
    override fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            R.id.c5h -> setScore(1)
            R.id.c5i -> setScore(2)
            R.id.c5j -> setScore(3)
            R.id.c5k -> setScore(4)
            R.id.c5l -> setScore(5)
            // Dismisses the guide, persisting that, before closing the page.
            R.id.qn -> {
                hideCommentGuide()
                finish()
            }

            R.id.c7u -> {
                hideCommentGuide()
                // submitMode 0 means no existing comment, so a create request is sent; the else
                // branch sends an update with comment_id.
                if (submitMode == 0) {
                    // Both score and trimmed text are required; failing either shows the b4l toast
                    // and sends nothing. E.g. score 4 with text "  nice " sends content "nice" and
                    // content_score "4".
                    if (score > 0 && commentEditText.text.toString().trim().isNotEmpty()) {
                        var stickerCode: String? = null
                        // Only the first sticker in the adapter is sent, cast to StickerItem to
                        // read its code.
                        if (expressionAdapter.itemCount > 0) {
                            val sticker =
                                expressionAdapter.getDataList()[0] as StickerResponse.StickerItem
                            stickerCode = sticker.code
                        }
                        // build the request parameters and send them on the view model's scope
                        val comment = commentEditText.text.toString().trim()
                        val params = HashMap<String, String>()
                        params["content_id"] = contentId.toString()
                        params["content"] = comment
                        params["content_score"] = score.toString()
                        params["read_episodes_count"] = readEpisodeCount.toString()
                        if (stickerCode != null) {
                            params["sticker"] = stickerCode
                        }
                        // The language comes from ValueStore, not from the pageLanguage set in
                        // onCreate, and is added only when non-empty.
                        val language = ValueStore.get("pageLanguage") as String?
                        if (!TextUtils.isEmpty(language)) {
                            params["_language"] = language!!
                        }
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            try {
                                SubmitRalriRiaCoroutine(params, viewModel, contentId).run()
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                SubmitRalriRiaErrorCoroutine(viewModel, contentId).run(e)
                            }
                        }

                        // Reported right after launching, so it counts the tap whether or not the
                        // request later succeeds.
                        EventReporter.reportButtonClick(
                            "发布作品评分评论", Bundle().apply {
                                putString("page_name", "作品评分评论")
                                putInt("content_id", contentId)
                            })

                    } else {
                        ToastCompat.makeText(this, getString(R.string.b4l), 0).show()
                    }
                } else {
                    // Same checks and parameters as the create branch, plus comment_id from
                    // submitMode, sent through the view model's update and update-error
                    // extensions.
                    if (score > 0 && commentEditText.text.toString().trim().isNotEmpty()) {
                        var stickerCode: String? = null
                        if (expressionAdapter.itemCount > 0) {
                            val sticker =
                                expressionAdapter.getDataList()[0] as StickerResponse.StickerItem
                            stickerCode = sticker.code
                        }
                        // build the request parameters and send them on the view model's scope
                        val comment = commentEditText.text.toString().trim()
                        val params = HashMap<String, String>()
                        params["content_id"] = contentId.toString()
                        params["comment_id"] = submitMode.toString()
                        params["content"] = comment
                        params["content_score"] = score.toString()
                        params["read_episodes_count"] = readEpisodeCount.toString()
                        if (stickerCode != null) {
                            params["sticker"] = stickerCode
                        }
                        val language = ValueStore.get("pageLanguage") as String?
                        if (!TextUtils.isEmpty(language)) {
                            params["_language"] = language!!
                        }
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            try {
                                viewModel.updateRalriRiaSuspend(params, contentId)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                viewModel.handleUpdateScoreError(e, contentId)
                            }
                        }

                        EventReporter.reportButtonClick(
                            "更新作品评分评论", Bundle().apply {
                                putString("page_name", "作品评分评论")
                                putInt("content_id", contentId)
                            })
                    } else {
                        ToastCompat.makeText(this, getString(R.string.b4l), 0).show()
                    }
                }
            }

            // Tapping the guide hides it and stores false even if it was already hidden.
            R.id.alz -> {
                commentGuideView.isVisible = false
                LocalStore.putBoolean(firstScoreKey, false)
            }

            R.id.wf -> {
                hideCommentGuide()
            }
        }
    }

    /**
     * Writes the preference only when the guide is visible, so calls after the first dismissal do
     * not write again.
     */
    fun hideCommentGuide() {
        if (commentGuideView.isVisible) {
            commentGuideView.isVisible = false
            LocalStore.putBoolean(firstScoreKey, false)
        }
    }

    /**
     * Stores the score, selects that many stars from the left, sets the matching title and
     * re-checks the text for the submit button. newScore must be 1 to 5, since scoreTextIds is
     * indexed with score - 1; e.g. 2 selects star1 and star2 and shows the second title.
     */
    fun setScore(newScore: Int) {
        hideCommentGuide()
        score = newScore
        star1.isSelected = newScore > 0
        star2.isSelected = score > 1
        star3.isSelected = score > 2
        star4.isSelected = score > 3
        star5.isSelected = score > 4
        titleTv.setText(scoreTextIds[score - 1])
        submitBtn.isEnabled =
            commentEditText.text.toString().trim().isNotEmpty()
    }

    /**
     * Clears the shared emojiVisible flag of EmojiInputWatcher and removes the keyboard layout
     * listener, which exists only when onCreate took the sticker branch.
     */
    override fun onDestroy() {
        super.onDestroy()
        EmojiInputWatcher.emojiVisible = false
        globalLayoutListener?.let {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    /**
     * Syncs the switch label and expressionShown with whether the sticker panel is shown; when it
     * is shown and EmojiInputWatcher.emojiVisible is set, an emoji-show event is reported.
     */
    fun toggleExpressionPanel() {
        if (expressionPanel.isShown) {
            expressionSwitchTv.setText(R.string.aeo)
            expressionShown = true
            if (EmojiInputWatcher.emojiVisible) {
                EventReporter.reportCommonShow(
                    "emoji展示", null
                )
            }
        } else {
            expressionSwitchTv.setText(R.string.ac8)
            expressionShown = false
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
