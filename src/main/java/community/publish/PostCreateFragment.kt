/*
 * Screen for composing a community post: the inherited viewModel holds the post state (post type,
 * mentions, hints, submit flags), and this fragment binds views to it, routes clicks to pickers
 * and submission, and feeds picker results back. onAttach stores the host activity first.
 * onViewCreated links the activity-scoped topic and work view models into viewModel, loads panel
 * items when a draft is loaded, finds views and registers LiveData observers tied to the view
 * lifecycle. Picked works and mentioned users return through onActivityResult. The keyboard layout
 * listener registered in onViewCreated is removed in onDestroyView.
 */
package community.publish

import belnotra.BasePageActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import callback2.SearchListViewModel
import callback2.TopicEditViewModel
import app.click2.ChangeObserver
import app.click2.SelectorLambdaObserver
import app.commenthint.CommentHintLoader
import app.core.ViewUtils
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.fiction.model.SearchResponse
import app.model4.UserInfo
import app.models.ListResponse
import app.nav.PageInfoHolder
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.observer.ContributionNavObserver
import app.observer.IndexedObserverB
import app.observer.IndexedObserverC
import app.observer.IndexedObserverD
import app.observer.LiveDataObserver
import app.observer.ReaderNavObserver
import app.player.youtube.YouTubePlayerController
import app.suggestion.ui.TopicSearchFragment
import app.ui.bubble.GuideBubbleDialog
import app.ui.popup.ToastCompat
import app.ui.topic.TopicSelectDialog
import app.util2.ApiRequests
import app.util2.KeyboardUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.toon.novel.ease.R
import mobi.renvitec.discover.topic.activity.TopicSearchActivity
import app.util2.AbilityConfig
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTypefaceTextView
import post.create.ErrorForwarder
import post.create.ObserverDispatcher
import publish.option.PublishOptionPanel

/**
 * Acts as its own click listener for the nav action, add-topic and add-work views, and as the
 * back-press handler of its host page.
 */
class PostCreateFragment : BasePublishFragment(), BasePageActivity.BackPressHandler,
    View.OnClickListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Player controller consulted on back press for video posts (postType 3) to leave fullscreen
     * first; when null, no fullscreen check happens.
     */
    internal var dialog: YouTubePlayerController? = null
    internal var titleTextView: MTypefaceTextView? = null
    internal var presenter: GuideBubbleDialog? = null
    /**
     * Created on first access only.
     */
    val panelViewModel by lazy { PublishOptionPanel() }
    /**
     * Activity-scoped, so every fragment of the host activity that asks for this type gets the
     * same instance; onViewCreated also hands it to viewModel.
     */
    val topicSearchViewModel by activityViewModels<TopicEditViewModel>()
    /**
     * Same activity scope as the topic view model; passed to viewModel as workSearchViewModelV2.
     */
    val workSearchViewModel by activityViewModels<SearchListViewModel>()
    /**
     * Set in onAttach; because it is lateinit, reading it before attach throws.
     */
    internal lateinit var activity: Activity
    /**
     * Returned by KeyboardUtils.addKeyboardListener in onViewCreated and unregistered from the
     * window's decor view in onDestroyView.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    internal var postOptionHeader: ViewGroup? = null
    private var actionTextView: TextView? = null
    var pageLoadErrorLayout: ViewGroup? = null
    internal var youTubePlayerView: YouTubePlayerView? = null
    private var navBar: NavBarWrapper? = null
    internal var contentEditText: EditText? = null
    private var postContentLayout: ViewGroup? = null
    internal var contentLayout: ViewGroup? = null

    /**
     * When true, back press finishes the activity without the confirmation dialog.
     */
    internal var exitConfirmed: Boolean = false

    /**
     * Assigned in onViewCreated; these lateinit views must not be read before that.
     */
    internal lateinit var addTopicTag: ViewGroup
    internal lateinit var addedTopicDesc: TextView
    internal lateinit var addWork: ViewGroup
    internal lateinit var addedWorkDesc: TextView


    /**
     * Requests the post-create panel items and the comment hint only once the draft is loaded;
     * otherwise does nothing. The list response goes to an ObserverDispatcher built over viewModel
     * with 0, and hint errors go to an ErrorForwarder over the same model.
     */
    fun loadPostCreatePanelItems() {
        if (viewModel.isDraftLoaded) {
            val model = viewModel
            @Suppress("UNCHECKED_CAST")
            ApiRequests.getForClass(
                "/api/channel/getPostCreatePanelItems",
                null,
                ListResponse::class.java,
                ObserverDispatcher(model, 0) as ApiRequests.ResponseListener<ListResponse>
            )
            CommentHintLoader.loadCommentHint(1, ErrorForwarder(model))
        }
    }

    /**
     * Keeps the base page info and only overrides its name.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply { name = "帖子发布页" }
    }

    /**
     * Handles two request codes; any other code gets only the base call. For 1002 the result code
     * is not checked: a missing intent or an extra that is not a SearchResultItem leaves the work
     * selection unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002) {
            // A work was picked from the search page
            val item = data?.getSerializableExtra("item") as? SearchResponse.SearchResultItem
            item?.let {
                workSearchViewModel.selectFilter(it)
            }
        } else if (requestCode == 2367) {
            // A user was picked to be mentioned
            if (resultCode != Activity.RESULT_OK) return

            // Missing extras fall back to id 0 and an empty mention name, while UserInfo keeps a
            // null nickname.
            val userId = data?.getLongExtra("user_id", 0)
            val userName = data?.getStringExtra("user_name")

            val userInfo = UserInfo().apply {
                id = userId ?: 0
                nickname = userName
            }
            // The mention is inserted into the text and recorded in viewModel.mentionedUsers, so
            // both refer to the same user.
            editText.insertMention(userName ?: "", userId ?: 0)
            viewModel.mentionedUsers.add(userInfo)

            // The keyboard is reopened 100 ms later through the edit text's message queue rather
            // than at once.
            editText.postDelayed({
                KeyboardUtils.showKeyboard(editText)
            }, 100)
        }
    }

    /**
     * Stores the host so dialogs, intents, results and finish calls can use it.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity
    }

    /**
     * Back press resolves in order: a video post in fullscreen leaves fullscreen and stops there;
     * otherwise, unless exitConfirmed is set, a cancelable confirmation dialog appears whose
     * positive button finishes the activity; with exitConfirmed set the activity finishes at once.
     */
    override fun onBackPressed() {
        if (viewModel.postType == 3 && dialog?.exitFullscreenIfNeeded() == true) return

        if (!exitConfirmed) {
            val builder = InfoDialog.InfoDialogBuilder(activity).apply {
                cancelable = true
                message = activity.resources.getString(R.string.mj)
                negativeText = activity.resources.getString(R.string.ml)
                positiveText = activity.resources.getString(R.string.mv)
                positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
                    activity.finish()
                }
            }
            InfoDialog(builder).show()
        } else {
            activity.finish()
        }
    }

    /**
     * Only the listed ids react; d2 and d3 are the addTopicTag and addWork views wired in
     * onViewCreated, and any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bf5 -> onBackPressed()

            R.id.bp -> {
                // This action only acts for postType 3, so for other post types the click does
                // nothing here. A video id must be extractable from the content text, or a
                // centered long toast is shown and nothing is uploaded.
                if (viewModel.postType == 3) {
                    if (YouTubePlayerController.extractVideoId(contentEditText?.text.toString())
                            .isNullOrEmpty()
                    ) {
                        val topToast = ToastCompat(activity).apply {
                            setGravity(Gravity.CENTER, 0, 0)
                        }
                        val toastView =
                            LayoutInflater.from(activity).inflate(R.layout.fq, null)
                        ViewUtils.showCustomToast(
                            toastView.findViewById<TextView>(R.id.zm),
                            R.string.bdq,
                            topToast,
                            Toast.LENGTH_LONG,
                            toastView
                        )
                        return
                    }
                    viewModel.uploadImages()
                }
            }

            // enableSubmit runs before each picker opens, here, for the work button and for the #
            // action.
            R.id.d2 -> {
                viewModel.enableSubmit()
                // The config switch topic_select_dialog decides which topic picker opens. Both
                // are shown on parentFragmentManager.
                if (AbilityConfig.isEnabled("topic_select_dialog")) {
                    TopicSelectDialog().show(
                        parentFragmentManager,
                        TopicSelectDialog::class.java.name
                    )
                } else
                    TopicSearchFragment().show(parentFragmentManager, "TopicSearchFragmentV2")
            }

            R.id.d3 -> {
                viewModel.enableSubmit()
                val bundle = Bundle()
                // Passed as the string "1002", the same request code onActivityResult checks for a
                // picked work.
                bundle.putString("requestCode", "1002")
                val url = Router.buildUrlFromResource(R.string.bll, bundle)
                UrlHandlerRouter.getInstance()
                    .openUrlWithCallback(requireContext(), url, null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.x_, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The listener sits on the activity window, which can outlive this view, so it is removed
     * here; nulling the field keeps a later call from removing it twice.
     */
    override fun onDestroyView() {
        keyboardLayoutListener?.let {
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    /**
     * Order matters: viewModel receives the activity-scoped topic and work view models before
     * panel items load and observers run, and editText is assigned before its watchers, span
     * listener and delayed keyboard call use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            this.topicSearchViewModel = this@PostCreateFragment.topicSearchViewModel
            this.workSearchViewModelV2 = this@PostCreateFragment.workSearchViewModel
        }

        loadPostCreatePanelItems()

        pageLoadErrorLayout = requireView().findViewById(R.id.bki)
        pageLoadErrorLayout?.setOnClickListener { v: View? -> }
        postOptionHeader = requireView().findViewById(R.id.boc)
        // The option header shows only with a loaded draft, the same condition that gates
        // loadPostCreatePanelItems.
        postOptionHeader?.visibility = if (viewModel.isDraftLoaded) View.VISIBLE else View.GONE
        val actionBar = requireView().findViewById<ScrollView>(R.id.bz8)
        contentEditText = requireView().findViewById(R.id.abr)
        postContentLayout = requireView().findViewById(R.id.d7w)
        actionTextView = requireView().findViewById(R.id.chw)
        contentLayout = requireView().findViewById(R.id.d7v)
        navBar = requireView().findViewById(R.id.ld)
        youTubePlayerView = requireView().findViewById(R.id.d7x)
        titleTextView = requireView().findViewById(R.id.d3f)
        addedTopicDesc = requireView().findViewById(R.id.d5)
        addedWorkDesc = requireView().findViewById(R.id.d6)
        navBar?.actionTv?.setOnClickListener(this)
        navBar?.back?.setOnClickListener { onBackPressed() }
        addTopicTag = requireView().findViewById(R.id.d2)
        addWork = requireView().findViewById(R.id.d3)
        postContentLayout?.visibility = View.VISIBLE
        // contentEditText and editText are separate fields: the first gets PublishInputWatcher and
        // is read for video links on submit, the second carries mentions.
        contentEditText?.addTextChangedListener(PublishInputWatcher(this))
        editText = requireView().findViewById(R.id.xj)
        editText.addTextChangedListener(MentionTextWatcher(this))
        editText.setOnSpanDeletedListener(PublishMentionRemoveListener(this))

        addTopicTag.setOnClickListener(this)
        addWork.setOnClickListener(this)

        // Uses a plain startActivity, so no result for this action comes back through
        // onActivityResult.
        actionTextView?.setOnClickListener {
            viewModel.enableSubmit()

            // The "#" action opens the topic selection page of post publishing.
            val intent = Intent(activity, TopicSearchActivity::class.java)
            intent.putExtra("id", 0)
            startActivity(intent)
        }

        // Shows the keyboard 200 ms after the view is created, posted on editText.
        editText.postDelayed({
            KeyboardUtils.showKeyboard(editText)
        }, 200)

        val keyboardListener = KeyboardUtils.KeyboardListener { }

        // The returned listener is kept only so onDestroyView can unregister it.
        keyboardLayoutListener =
            KeyboardUtils.addKeyboardListener(activity, keyboardListener)

        postTopicEvent()

        // Every observer below is bound to viewLifecycleOwner, so it stops with the view and is
        // registered anew on each onViewCreated; each wraps a handler built over this fragment.
        viewModel.commentHint.observe(
            viewLifecycleOwner,
            IndexedObserverC(PublishHintObserver(this), 9)
        )
        viewModel.posts.observe(
            viewLifecycleOwner,
            ReaderNavObserver(PostOptionsHandler(this), 11)
        )
        viewModel.stateFlag.observe(
            viewLifecycleOwner,
            LiveDataObserver(GuideDialogObserver(this), 7)
        )

        // Watches the activity-scoped topic view model, so topic selections made elsewhere in the
        // same activity reach this page.
        topicSearchViewModel.selectedTopics2.observe(
            viewLifecycleOwner,
            ChangeObserver(TopicDescObserver(this), 4)
        )
        topicSearchViewModel.errorEvent.observe(viewLifecycleOwner, SelectorLambdaObserver(ErrorMessageLogger, 5))

        viewModel.loadingMessage.observe(
            viewLifecycleOwner,
            IndexedObserverB(PublishResultObserver(this), 8)
        )
        viewModel.loadingError.observe(
            viewLifecycleOwner,
            ContributionNavObserver(PublishResultHandler(this), 11)
        )
        // Watches the same activity-scoped view model that onActivityResult passes picked works to
        // through selectFilter.
        workSearchViewModel.selectedFilter.observe(
            viewLifecycleOwner,
            IndexedObserverD(WorkDescObserver(this), 7)
        )
    }
}
