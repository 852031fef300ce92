/*
 * Shows a sliding sheet page for one comic boom, with a bubble effect area above an operation
 * dialog, a comment list and a comment input. onCreate builds every view binding by hand from the
 * inflated layout and reads the boom, episode and content ids from the launch URI. It then gives
 * those ids to the comment input view model, ties each ComicsBoomViewModel LiveData to a handler,
 * and starts the emoji and history loads. Scroll position drives updateAlphaByScroll, and the back
 * key first scrolls to the top. finish() is replaced by a slide-down animation whose end performs
 * the real finish. The first touch-down starts a 50 ms timer that runs until onDestroy cancels it.
 */
package mobi.renvitec.module.activity

import belnotra.ActivityViewModels
import belnotra.BasePageActivity
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.statusbar.BaseUtils
import app.boom.ComicsBoomViewModel
import app.callback3.ActionListener
import app.cartoon2.BoomActionListener
import app.cartoon2.BoomBubbleImageHandler
import app.cartoon2.BoomCommentCountHandler
import app.cartoon2.BoomCountsHandler
import app.cartoon2.BoomErrorToastHandler
import app.cartoon2.BoomListInsertHandler
import app.cartoon2.BoomTextHandler
import app.cartoon2.ComboCountHandler
import app.cartoon2.RecyclerSpacingDecoration
import app.cartoon2.ScrollCheckTask
import app.click2.ChangeObserver
import app.click2.SelectorLambdaObserver
import app.click3.SwitchClickListener
import com.opensource.svgaplayer.SVGAImageView
import com.toon.novel.ease.R
import app.comment.cache.CommentInputFragment
import app.comment.cache.CommentInputViewModel
import app.comment.cache.CommentsOfBoomFragment
import app.comment.cache.ReadParams
import app.dispatch.ArgTaskRunnable
import app.dispatch.TaskRunnable3
import app.effects.bubble.BubbleEffectQueue
import app.effects.bubble.ExpressionAdapter
import app.executor.NamedTimer
import app.feed2.ClickDispatcher
import app.contribution3.ApiResponseHandler
import java.util.Timer
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.module.renvitec_comic_reader.databinding.ActivityCartoonBoomBinding
import mobi.renvitec.module.renvitec_comic_reader.databinding.CartoonBoomBubbleLayoutBinding
import mobi.renvitec.module.renvitec_comic_reader.databinding.CartoonBoomOperationDialogBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.fiction.model.ExpressionResponse
import app.nav.PageInfoHolder
import app.observer.ContributionNavObserver
import app.observer.IndexedObserverB
import app.observer.IndexedObserverC
import app.observer.LiveDataObserver
import app.observer.ReaderNavObserver
import app.reader4.TextGradient
import app.audio.source.DownloadRemoveTask
import app.util2.ActivityTracker
import app.util2.ApiRequests
import androidx.viewbinding.ViewBindings

class CartoonBoomActivity : BasePageActivity() {

    /**
     * Lazy, so the view model is first created when onCreate stores the boom id into it, after
     * setContentView.
     */
    val viewModel: ComicsBoomViewModel by lazy {
        ActivityViewModels.getVM(this, ComicsBoomViewModel::class.java)
    }
    /**
     * Holds DEFAULT_ID until onCreate parses the launch URI; it is then read by ReadParams and by
     * the event sent from updateAlphaByScroll.
     */
    private var episodeId = DEFAULT_ID
    private var contentId = DEFAULT_ID
    var pendingCount = 0
    /**
     * Created on the first ACTION_DOWN only, because of the null check in dispatchTouchEvent. It
     * is never cleared until onDestroy, so one timer serves the whole life of the page.
     */
    private var touchTimer: Timer? = null
    /**
     * Written only by dispatchTouchEvent: false from a finger-down, true from a finger-up. Moves
     * and cancels leave it unchanged.
     */
    var touchReleased = false
    /**
     * Holds the latest fade only. A new alphaAnimate call replaces the reference without
     * cancelling a fade that is still running.
     */
    var alphaAnimator: ObjectAnimator? = null
    lateinit var binding: ActivityCartoonBoomBinding
    lateinit var expressionBoomAdapter: ExpressionAdapter
    lateinit var boomController: BubbleEffectQueue

    /**
     * Reacts only to the end of the close slide started in finish(). The other callbacks are left
     * empty.
     */
    private inner class FinishAnimationListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            // The qualified super call reaches the framework finish. A plain finish() here would
            // run the override again and start another slide, so the page would never close.
            super@CartoonBoomActivity.finish()
            // Applied right after the real finish so the exit uses these transition resources
            // instead of the default ones.
            this@CartoonBoomActivity.overridePendingTransition(R.anim.a9, R.anim.a_)
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    /**
     * Attached by alphaAnimate. Once the fade reaches 0, the faded view is hidden and the SVGA
     * animation in the bubble background is stopped, passing true.
     */
    class AlphaAnimationListener(
        private val view: View,
        private val activity: CartoonBoomActivity
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            view.visibility = View.GONE
            activity.binding.bubbleBackground.animationView.stopAnimation(true)
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    /**
     * Fades the view from alpha 1 to 0 over 500 ms. The listener is added after start(), but its
     * end callback still arrives because the animation finishes on a later frame.
     */
    fun alphaAnimate(view: View) {
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        alphaAnimator?.duration = 500
        alphaAnimator?.start()
        alphaAnimator?.addListener(AlphaAnimationListener(view, this))
    }

    /**
     * Gives a pop: both scales jump to 1.3 and settle back to 1 in 200 ms. Each call builds a new
     * set and leaves any earlier one running.
     */
    fun comboAnimate(view: View) {
        val AnimatorSet = AnimatorSet()
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.3F, 1F)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.3F, 1F)
        AnimatorSet.playTogether(animatorX, animatorY)
        AnimatorSet.setDuration(200) //控制动画播放的时间
        AnimatorSet.start()
    }

    /**
     * Sees every touch before the child views do, only to track press and release. The event is
     * always passed on to super, so nothing is consumed here.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchReleased = false
                if (touchTimer == null) {
                    touchTimer = NamedTimer("Hook-Timer-mobi/renvitec/module/activity/CartoonBoomActivity")
                    // A period of 50 ms with no delay means the task runs at once and then about
                    // 20 times a second. It runs on the timer's own thread, not on the main
                    // thread.
                    touchTimer?.schedule(ScrollCheckTask(this), 0, 50)
                }
            }

            MotionEvent.ACTION_UP -> {
                touchReleased = true
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Posts a scroll back to the top and then slides the page down, closing the activity when the
     * slide ends, so a finish() from anywhere, including the back key when the sheet is at rest,
     * goes through this path instead of closing at once.
     */
    override fun finish() {
        // Posted, so the root height used as the slide distance is read on a later main-thread
        // turn, after pending layout.
        binding.operationDialog.root.post {
            scrollToTop(false)
            // Moves the whole page from its resting place down by its own height, so at the end it
            // sits just below its bottom edge. With no duration set, the ObjectAnimator default
            // applies.
            val closeAnimator = ObjectAnimator.ofFloat(binding.root, "translationY", 0f, binding.root.height.toFloat())
            closeAnimator.addListener(FinishAnimationListener())
            closeAnimator.start()
        }
    }

    /**
     * Takes the base page info and replaces only its name with this page's fixed name.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "漫画爆点页"
        return pageInfo
    }

    // Fades the comment panel in as the sheet is scrolled up over the operation dialog.
    fun updateAlphaByScroll(scrollY: Int) {
        // The divisor is the distance the sheet can travel. Example: comments 1600 px and dialog
        // 400 px give 1200, so scrollY 600 gives 0.5, alpha 0.5 and translationY 200 px. The call
        // from onCreate runs before layout, when both heights are 0, so it computes 0/0, which is
        // NaN.
        val fraction = scrollY.toFloat() / (binding.commentsContainer.height - binding.operationDialog.root.height)
        binding.commentsContainer.alpha = fraction
        // Slides the comment panel up by the dialog height as the fraction grows. It rests at 0
        // offset when the fraction is 1 and at the full dialog height when the fraction is 0.
        binding.commentsContainer.translationY = (1 - fraction) * binding.operationDialog.root.height
        binding.inputContainer.alpha = fraction
        // Because NaN > 0 and 0 > 0 are both false, the input and count copy stay GONE at start.
        // They also stay GONE whenever the sheet is back at the top.
        binding.inputContainer.visibility = if (fraction > 0) View.VISIBLE else View.GONE
        binding.bubbleBackground.countViewCopy.alpha = fraction
        binding.bubbleBackground.countViewCopy.visibility = if (fraction > 0) View.VISIBLE else View.GONE

        // Fires only when the fraction is exactly 1. It fires on each such call, so repeated
        // scroll callbacks at the end position send repeated events.
        if (fraction == 1f) {
            val event = EventReporter.EventBuilder("page_destroy")
            event.put("page_name", "爆点评论页")
            // Records the tracker's current page name alongside the three ids, which stay 0 when
            // the URI lacked them.
            event.put("page_source_name", ActivityTracker.getInstance().currentPageName)
            event.put("activity_id", viewModel.comicBoomId)
            event.put("content_id", contentId)
            event.put("episode_id", episodeId)
            event.build()
        }
    }

    override fun onBackPressed() {
        // A raised sheet is first scrolled back with animation, so the page stays open. Only at
        // scroll 0 does the back key go on to the framework, which ends in the overridden
        // finish().
        if (binding.scrollView.scrollY > 0) {
            scrollToTop(true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The order of steps matters. binding must be assigned before setContentView and before any
     * posted task uses it. comicBoomId must be set before ReadParams is built and before the emoji
     * request reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseUtils.setStatusBarColor(this, 0, null)

        // Inflated with no parent; the root is later cast to FrameLayout, which throws
        // ClassCastException if the layout root is another type.
        val root = LayoutInflater.from(this).inflate(R.layout.bf, null, false)

        // Each required child of the bubble sub-layout is looked up in turn, and the first missing
        // one throws a NullPointerException naming its resource. If the sub-layout itself is
        // absent, the run block below throws instead.
        val bubble =
            ViewBindings.findChildViewById<View>(root, R.id.q0)?.let { bubbleRoot ->
                val idCount = ViewBindings.findChildViewById<MTypefaceTextView>(bubbleRoot, R.id.m6)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.m6))
                    )
                val idCountLayout = ViewBindings.findChildViewById<ConstraintLayout>(bubbleRoot, R.id.m7)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.m7))
                    )
                val IdAnimationView = ViewBindings.findChildViewById<SVGAImageView>(bubbleRoot, R.id.m8)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.m8))
                    )
                val idBackgroundLayout = ViewBindings.findChildViewById<FrameLayout>(bubbleRoot, R.id.q1)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.q1))
                    )
                val idBgAnimationLayout =
                    ViewBindings.findChildViewById<ConstraintLayout>(bubbleRoot, R.id.a1z)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.a1z))
                        )
                val idTextLayout = ViewBindings.findChildViewById<ConstraintLayout>(bubbleRoot, R.id.a20)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.a20))
                    )
                val idImg = ViewBindings.findChildViewById<MTSimpleDraweeView>(bubbleRoot, R.id.c5m)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.c5m))
                    )
                val idAvatarBg = ViewBindings.findChildViewById<MTSimpleDraweeView>(bubbleRoot, R.id.c5n)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.c5n))
                    )
                val idAvatarImg = ViewBindings.findChildViewById<MTSimpleDraweeView>(bubbleRoot, R.id.c5u)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.c5u))
                    )
                val idComboImg = ViewBindings.findChildViewById<MTSimpleDraweeView>(bubbleRoot, R.id.c5v)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.c5v))
                    )
                val idText = ViewBindings.findChildViewById<MTypefaceTextView>(bubbleRoot, R.id.cc3)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.cc3))
                    )
                val idName = ViewBindings.findChildViewById<MTypefaceTextView>(bubbleRoot, R.id.cbe)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.cbe))
                    )
                val idBookName = ViewBindings.findChildViewById<MTypefaceTextView>(bubbleRoot, R.id.cii)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.cii))
                    )
                val idPageName = ViewBindings.findChildViewById<MTypefaceTextView>(bubbleRoot, R.id.cij)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubbleRoot.resources.getResourceName(R.id.cij))
                    )
                // The arguments are positional, so their order must match the binding constructor
                // exactly. The sub-layout root must be a ConstraintLayout.
                CartoonBoomBubbleLayoutBinding(
                    bubbleRoot as ConstraintLayout, idCount, idCountLayout, IdAnimationView,
                    idBackgroundLayout, idBgAnimationLayout, idTextLayout, idImg, idAvatarBg,
                    idAvatarImg, idComboImg, idText, idName, idBookName, idPageName
                )
            } ?: kotlin.run {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.q0))
                )
            }

        // This container later receives CommentsOfBoomFragment in the transaction at the end of
        // onCreate.
        val topView = ViewBindings.findChildViewById<FrameLayout>(root, R.id.wb)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.wb))
            )
        // This container later receives CommentInputFragment in the same transaction.
        val topFrame = ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.aru)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.aru))
            )

        // Builds the operation dialog binding with the same lookup-or-throw rule. Its root is cast
        // to ConstraintLayout.
        val slideBubbleBoard = ViewBindings.findChildViewById<View>(root, R.id.bj7)?.let { slideRoot ->
            val slideList = ViewBindings.findChildViewById<LinearLayout>(slideRoot, R.id.a66)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(slideRoot.resources.getResourceName(R.id.a66))
                )
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(slideRoot, R.id.adw)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(slideRoot.resources.getResourceName(R.id.adw))
                )
            val sendBubble = ViewBindings.findChildViewById<MTSimpleDraweeView>(slideRoot, R.id.aqz)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(slideRoot.resources.getResourceName(R.id.aqz))
                )
            val info = ViewBindings.findChildViewById<MTypefaceTextView>(slideRoot, R.id.titleTextView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(slideRoot.resources.getResourceName(R.id.titleTextView))
                )
            val titleCount = ViewBindings.findChildViewById<MTypefaceTextView>(slideRoot, R.id.chy)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(slideRoot.resources.getResourceName(R.id.chy))
                )
            val titleBubble = ViewBindings.findChildViewById<MTypefaceTextView>(slideRoot, R.id.ci3)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(slideRoot.resources.getResourceName(R.id.ci3))
                )
            val bubbleCount = ViewBindings.findChildViewById<MTypefaceTextView>(slideRoot, R.id.ci4)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(slideRoot.resources.getResourceName(R.id.ci4))
                )
            CartoonBoomOperationDialogBinding(
                slideRoot as ConstraintLayout,
                slideList,
                recyclerView,
                sendBubble,
                info,
                titleCount,
                titleBubble,
                bubbleCount
            )
        } ?: kotlin.run {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(R.id.bj7)
                )
            )
        }

        val topShadow = ViewBindings.findChildViewById<FrameLayout>(root, R.id.bjf)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.bjf))
            )
        val topScroll = ViewBindings.findChildViewById<NestedScrollView>(root, R.id.bz1)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.bz1))
            )

        // Positional like the sub-bindings. The names this binding gives these views are the ones
        // the rest of the class uses.
        binding = ActivityCartoonBoomBinding(
            root as FrameLayout, bubble, topView, topFrame, slideBubbleBoard, topShadow, topScroll
        )
        // Created before the recycler setup below, which attaches it.
        expressionBoomAdapter = ExpressionAdapter()

        setContentView(binding.root)

        // A missing URI or parameter gives DEFAULT_ID, but a non-numeric value makes toInt() throw
        // and aborts onCreate. For example, "?boomId=42&episodeId=7" gives 42, 7 and contentId 0.
        viewModel.comicBoomId = intent.getData()?.getQueryParameter("boomId")?.toInt() ?: DEFAULT_ID
        episodeId = intent.getData()?.getQueryParameter("episodeId")?.toInt() ?: DEFAULT_ID
        contentId = intent.getData()?.getQueryParameter("contentId")?.toInt() ?: DEFAULT_ID
        // Activity-scoped. commentParams is filled here, before the transaction below adds the
        // comment fragments.
        val commentInputViewModel: CommentInputViewModel by viewModels()
        commentInputViewModel.commentParams =
            ReadParams(
                contentId = contentId,
                episodeId = episodeId,
                comicBoomId = viewModel.comicBoomId
            )

        // Each observer is bound to this activity's lifecycle, so LiveData stops delivering after
        // destroy. Every handler receives the activity itself.
        viewModel.boomSummary.observe(
            this,
            IndexedObserverC(BoomCommentCountHandler(this), 13)
        )
        viewModel.boomDetail.observe(this, ReaderNavObserver(BoomCountsHandler(this), 16))
        viewModel.histories.observe(this, LiveDataObserver(BoomTextHandler(this), 15))
        viewModel.boomDetailResult.observe(this, ChangeObserver(BoomListInsertHandler(this), 12))
        viewModel.bookName.observe(this, SelectorLambdaObserver(BoomBubbleImageHandler(this), 11))
        viewModel.pageCount.observe(this, IndexedObserverB(ComboCountHandler(this), 15))
        viewModel.boomTitle.observe(this, ContributionNavObserver(BoomErrorToastHandler, 18))

        val boomViewModel = viewModel
        // Asks for the emoji list of this boom, passing the id as a string. The result is handed
        // to ApiResponseHandler along with the view model.
        ApiRequests.get(
            "/api/v2/renvitec-api/comics-boom-interactive/emoji",
            hashMapOf("comic_boom_id" to boomViewModel.comicBoomId.toString()),
            ApiResponseHandler(boomViewModel, 5),
            ExpressionResponse::class.java
        )
        viewModel.fetchBoomHistories()

        // Each of the three bubble-area texts gets the gradient separately.
        binding.bubbleBackground.titleView.let { TextGradient.applyGradient(it) }
        binding.bubbleBackground.subtitleView.let { TextGradient.applyGradient(it) }
        binding.bubbleBackground.countView.let { TextGradient.applyGradient(it) }

        // Both tasks are posted, so they run on a later main-thread turn, after onCreate has
        // returned and the content view is attached.
        binding.operationDialog.root.post(ArgTaskRunnable(this, binding, 10))
        binding.operationDialog.root.post(TaskRunnable3(this, 12))
        // Must be assigned here, because onDestroy reads the lateinit field unconditionally.
        boomController =
            BubbleEffectQueue(binding.bubbleBackground.bubbleLay).apply {
                this.nearEndListener = BoomActionListener(this@CartoonBoomActivity)
            }

        // Installs the scroll listener on the sheet's NestedScrollView.
        binding.scrollView.apply {
            (this.setOnScrollChangeListener(
                ActionListener(
                    this@CartoonBoomActivity,
                    12
                )
            ))
        }

        binding.operationDialog.recyclerView.apply {
            // The emoji list scrolls sideways and is not reversed.
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = expressionBoomAdapter
            this.addItemDecoration(RecyclerSpacingDecoration(this@CartoonBoomActivity))
        }

        binding.operationDialog.switchView.setOnClickListener(SwitchClickListener(this@CartoonBoomActivity, 28))
        // Sends the sheet back to the top with no animation.
        binding.operationDialog.sendView.setOnClickListener { scrollToTop(false) }
        binding.operationDialog.closeView.setOnClickListener(ClickDispatcher(this, 1))

        // Sets the start state for scroll position 0 before any scroll event arrives.
        updateAlphaByScroll(0)

        // On recreation the fragment manager restores the two fragments itself, so adding them
        // again would stack duplicates in each container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.wb, CommentsOfBoomFragment())
                .add(R.id.aru, CommentInputFragment())
                .commit()
        }
    }

    override fun onDestroy() {
        // Cancelling stops any further runs of the touch task; a run already in progress finishes.
        // Clearing the field lets a later touch-down build a new timer.
        touchTimer?.cancel()
        touchTimer = null
        // Stop the bubble queue and drop everything still pending.
        val controller = boomController
        // The controller is stopped and its waiting effects dropped, so the running animation's
        // end finds nothing left and no further bubble effect is started after destroy.
        controller.running = false
        controller.waitingEffects.clear()
        super.onDestroy()
    }

    /**
     * The animate flag and the binding are passed to a task posted on the root, so the scroll
     * happens on a later main-thread turn.
     */
    fun scrollToTop(animate: Boolean) {
        binding.root.post(DownloadRemoveTask(binding, animate, 1))
    }

    override fun isContributionComplementPage(): Boolean {
        return true
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0

        /**
         * Fallback for the boom, episode and content ids when the launch URI does not supply them.
         */
        const val DEFAULT_ID = 0
    }
}
