/*
 * Drives the post-creation screen for image or video posts: it wires the screen's views to a
 * shared view model, turns picker, mention and work-search results into view-model calls, and
 * checks the text and media count before submit. onAttach stores the host activity; onViewCreated
 * then binds views, builds the horizontal media adapter, registers a keyboard listener and
 * subscribes observers, so these steps must run before any click or result arrives. Picked media
 * come back through onActivityResult, where each file must have a path, exist and pass a size
 * limit for the post type before viewModel.addImage. The keyboard listener is kept in a field so
 * that onDestroy can remove it.
 */
package community.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.toon.novel.ease.R
import app.util2.AbilityConfig
import app.buffer.CollectionUtils2
import callback2.SearchListViewModel
import callback2.TopicEditViewModel
import app.core.ViewUtils
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.dispatch.DispatchRunnable
import app.download.DownloadManager2
import app.fiction.model.DraftImage
import app.fiction.model.SearchResponse
import app.model4.UserInfo
import app.list.adapters.ConcatListAdapter
import app.listeners.LambdaObserver
import app.models.ListResponse
import app.nav.PageInfoHolder
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.observer.ContributionFlagObserver
import app.observer.IndexedObserverA
import app.observer.IndexedObserverD
import app.observer.ReadFlagObserver
import app.settings.AppSettings
import app.settings2.CommunityObserver
import app.settings2.MultiActivityObserver
import app.settings2.ViewClickListener
import app.suggestion.ui.TopicSearchFragment
import app.ui.bubble.GuideBubbleDialog
import app.ui.popup.ToastCompat
import app.ui.topic.TopicSelectDialog
import app.util2.ApiRequests
import app.util2.BitmapSaver
import app.util2.DeviceInfo2
import app.util2.KeyboardUtils
import app.commenthint.CommentHintLoader
import belnotra.BasePageActivity.BackPressHandler
import app.renvitec.observers.LiveDataCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.click2.FragmentLambdaObserver
import mobi.renvitec.widget.bubbledialog.BubbleDialog
import mobi.renvitec.widget.nav.NavBarWrapper
import renvitec.ui.observers.SwitchObserver
import post.create.ErrorForwarder
import post.create.ObserverDispatcher
import publish.option.PublishOptionPanel
import java.io.File

/**
 * 图文发布
 */
class ImagePublishFragment : BasePublishFragment(), BackPressHandler, View.OnClickListener {
    @JvmField
    val logTag: String = "ImagePublishFragment"
    internal val firstTimeOpenKey = "SP_KEY_FIRST_TIME_OPEN_THIS_PAGE"
    /**
     * Both search view models are scoped to the host activity, so any fragment or dialog of the
     * same activity that asks for these types gets the same instance; onViewCreated also hands
     * them to viewModel.
     */
    internal val topicSearchViewModel by activityViewModels<TopicEditViewModel>()
    internal val workSearchViewModel by activityViewModels<SearchListViewModel>()

    /**
     * Created on first use; the picker branch of onActivityResult hides it before adding media.
     */
    val panelModel: PublishOptionPanel by lazy { PublishOptionPanel() }
    lateinit var imgRecyclerView: RecyclerView
    lateinit var addTopicTagView: ViewGroup
    lateinit var addWorkView: ViewGroup
    lateinit var addedTopicDesc: TextView
    lateinit var addedWorkDesc: TextView
    lateinit var postOptionHeader: ViewGroup
    /**
     * Holds the guide bubble created by the keyboard listener; it stays null until the listener
     * first fires while the text field is focused.
     */
    internal var presenter: GuideBubbleDialog? = null
    /**
     * Null until onViewCreated builds it; onActivityResult and the submit check read its item
     * count, and treat null as zero.
     */
    @JvmField internal var imageAdapter: ConcatListAdapter? = null
    lateinit var pageLoadErrorLayout: ViewGroup

    /**
     * When false, back asks for confirmation before finishing; when true, back finishes at once.
     * Each accepted media item sets it back to false.
     */
    var isEdited = false
    /**
     * Set in onAttach, so reading it before attach throws, because it is lateinit.
     */
    internal lateinit var activity: Activity

    /**
     * Kept so the same listener can be removed before a new one is added and again in onDestroy.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "帖子发布页"
        return pageInfo
    }

    /**
     * Runs only once a draft is loaded. The list response is routed into viewModel through
     * ObserverDispatcher, and the comment hint is loaded with 1 and failures are forwarded to
     * viewModel. It is called from onViewCreated and again from the error layout's retry.
     */
    private fun loadPostCreatePanelItems() {
        if (viewModel.isDraftLoaded) {
            @Suppress("UNCHECKED_CAST")
            ApiRequests.getTyped(
                "/api/channel/getPostCreatePanelItems",
                null,
                ListResponse::class.java,
                ObserverDispatcher(viewModel, 0) as ApiRequests.ResponseListener<ListResponse>
            )
            CommentHintLoader.loadCommentHint(1, ErrorForwarder(viewModel))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002 is the request code that onClick passes, as a string, when it opens the work
        // search; the return keeps the later branches from running.
        if (requestCode == 1002) {
            // The safe cast leaves item null when data is null, the extra is missing or it has
            // another type, and then nothing is selected.
            val item = data?.getSerializableExtra("item") as? SearchResponse.SearchResultItem
            item?.let {
                workSearchViewModel.selectFilter(it)
            }
            return
        }
        if (requestCode == 1001) {
            // Any exception from the upload is caught and dropped, and the method returns either
            // way.
            try {
                viewModel.uploadImages()
            } catch (e: Throwable) {
                e.message
            }
            return
        }
        if (requestCode == 188) {
            val result = PictureSelector.obtainMultipleResult(data)
            // A null or empty result skips the whole branch, so the panel stays as it was.
            if (CollectionUtils2.isNotEmpty(result)) {
                panelModel.hide()
                for (localMedia in result) {
                    PictureMimeType.getMimeType(localMedia?.mimeType)
                    if (viewModel.postType == 1) {
                        val imageCount = imageAdapter?.items?.size ?: 0
                        // The check runs before each item, and break drops the rest of the
                        // selection: an adapter with 10 items gives 10 > 9 and stops, while 9
                        // items lets this item through.
                        if (imageCount > 9) {
                            ToastCompat.makeTextWithRes(activity, R.string.mk, Toast.LENGTH_SHORT)
                                .show()
                            break
                        }
                    }
                    // An item with no usable path is skipped with a toast, and the remaining items
                    // are still processed. The picker neither crops nor compresses, so the file is
                    // the sandbox copy on Android Q and later, else the media's own file.
                    var path = localMedia.androidQToPath ?: localMedia.realPath ?: localMedia.path
                    if (path == null) {
                        ToastCompat.makeTextWithRes(activity, R.string.avq, Toast.LENGTH_SHORT)
                            .show()
                        continue
                    }
                    //判断文件是否存在
                    val file = File(path)
                    if (!file.exists()) {
                        ToastCompat.makeTextWithRes(activity, R.string.avq, Toast.LENGTH_SHORT)
                            .show()
                        continue
                    }

                    val imageItem = DraftImage()

                    // Type 1 items are limited to AppSettings.uploadMaxLength bytes; an item that
                    // is too large is skipped with a toast, and the loop moves on.
                    if (viewModel.postType == 1) {
                        //判断文件大小
                        if (file.exists() && file.length() > AppSettings.uploadMaxLength) {
                            ToastCompat.makeTextWithRes(
                                activity,
                                R.string.awr,
                                Toast.LENGTH_SHORT
                            ).show()
                            DownloadManager2.instance.release()
                            continue
                        }
                    }
                    // Type 2 items are limited to 100 * 1024 * 1024 = 104,857,600 bytes, and only
                    // this type copies the media duration onto the draft item.
                    if (viewModel.postType == 2) {
                        //判断文件大小
                        if (file.exists() && file.length() > 100 * 1024 * 1024) {
                            ToastCompat.makeTextWithRes(
                                activity,
                                R.string.awr,
                                Toast.LENGTH_SHORT
                            ).show()
                            continue
                        }
                        imageItem.duration = localMedia.duration
                    }

                    isEdited = false


                    imageItem.imageUrl = path
                    val options = BitmapSaver.decodeBounds(path)
                    // Width and height are read from the decoded image bounds and stored as pixels.
                    imageItem.width = options.outWidth
                    imageItem.height = options.outHeight
                    // Size is the file length in bytes, read again after the checks above.
                    imageItem.size = file.length()
                    viewModel.addImage(imageItem)
                }
            }
        }
        // Runs only on RESULT_OK. A missing extra or null data falls back to id 0 and an empty
        // name, which are still inserted and added.
        if (requestCode == 2367 && resultCode == Activity.RESULT_OK) {
            val userId = data?.getLongExtra("user_id", 0)
            val userName = data?.getStringExtra("user_name")
            val userInfo = UserInfo()
            userInfo.id = userId ?: 0
            userInfo.nickname = userName
            editText.insertMention(userName ?: "", userId ?: 0)
            // The list is not checked for an existing entry, so picking the same user twice adds
            // them twice.
            viewModel.mentionedUsers.add(userInfo)
            // Posting with a 100 ms delay moves the cursor on a later pass of the view's message
            // queue, after insertMention has changed the text.
            editText.postDelayed({ //移动光标到末尾
                editText.setSelection(editText.length())
            }, 100)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity
    }

    @Override
    override fun onBackPressed() {
        // Only the positive button finishes the activity; a cancel keeps the page open.
        if (!isEdited) {
            val binding = InfoDialog.InfoDialogBuilder(activity).apply {
                cancelable = true
                message = activity.resources.getString(R.string.mj)
                negativeText = activity.resources.getString(R.string.ml)
                positiveText = activity.resources.getString(R.string.mv)
                positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
                    activity.finish()
                }
            }
            InfoDialog(binding).show()
        } else {
            activity.finish()
        }
    }

    @Override
    override fun onClick(v: View) {
        if (v.id == R.id.bf5) {
            onBackPressed()
        }
        if (v.id == R.id.bp) {
            // Submit is blocked only for type 1 posts with no media and fewer than 5 characters.
            // For example, 0 items and empty text shows bdr, 0 items and "abc" shows bdp, and 1
            // item with empty text goes on to upload. Other post types skip the check.
            if (viewModel.postType == 1) {
                val count = CollectionUtils2.countOf(imageAdapter?.items)
                val length = editText.text.toString().length
                if (count <= 0 && length < 5) {
                    @StringRes val textId = if (length == 0) R.string.bdr else R.string.bdp
                    val toast = ToastCompat(activity)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    val view = LayoutInflater.from(activity)
                        .inflate(R.layout.fq, null)
                    ViewUtils.showCustomToast(
                        view.findViewById<TextView>(R.id.zm),
                        textId,
                        toast,
                        Toast.LENGTH_LONG,
                        view
                    )
                    return
                }
            }
            viewModel.uploadImages()
        } else if (v.id == R.id.d2) {
            // Called before either picker opens.
            viewModel.enableSubmit()
            // The config switch topic_select_dialog picks which of the two topic pickers opens.
            if (AbilityConfig.isEnabled("topic_select_dialog")) {
                TopicSelectDialog().show(parentFragmentManager, TopicSelectDialog::class.java.name)
            } else {
                val topicDialogFragment = TopicSearchFragment()
                topicDialogFragment.show(parentFragmentManager, "TopicSearchFragmentV2")
            }
        } else if (v.id == R.id.d3) {
            // The string "1002" matches the int request code handled in onActivityResult.
            val bundle = androidx.core.os.bundleOf("requestCode" to "1002")
            UrlHandlerRouter.getInstance().openUrlWithCallback(
                requireContext(),
                Router.buildUrlFromResource(R.string.bll, bundle),
                null
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.uz, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed through the stored activity, the same one that onViewCreated
        // used to add it.
        val listener = layoutListener
        if (listener != null) {
            KeyboardUtils.removeKeyboardListener(activity, listener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search view models are given to viewModel before the panel request, so they are in
        // place by the time its response arrives.
        viewModel.apply {
            this.topicSearchViewModel = this@ImagePublishFragment.topicSearchViewModel
            this.workSearchViewModelV2 = this@ImagePublishFragment.workSearchViewModel
        }
        loadPostCreatePanelItems()
        pageLoadErrorLayout = requireView().findViewById(R.id.bki)
        // The retry hides the error layout and reloads, and that reload is still skipped while no
        // draft is loaded.
        pageLoadErrorLayout.setOnClickListener { view ->
            pageLoadErrorLayout.visibility = View.GONE
            loadPostCreatePanelItems()
        }
        postOptionHeader = requireView().findViewById(R.id.boc)
        // The header's visibility is set once here from isDraftLoaded; later changes to that flag
        // do not update it in this method.
        if (viewModel.isDraftLoaded == false) {
            postOptionHeader.visibility = View.GONE
        } else {
            postOptionHeader.visibility = View.VISIBLE
        }
        imgRecyclerView = requireView().findViewById(R.id.xk)
        editText = requireView().findViewById(R.id.xj)
        editText.addTextChangedListener(ImageMentionTextWatcher(this))
        editText?.setOnSpanDeletedListener(ImageMentionRemoveListener(this))


        // getActivity() is called explicitly because activity names the field set in onAttach. A
        // non-blank content query parameter on the launch URI pre-fills the text.
        val uri = getActivity()?.intent?.data
        val content = uri?.getQueryParameter("content")
        if (!content.isNullOrBlank()) {
            editText.setText(content)
        }
        // The action text routes through onClick, which dispatches by view id, while back goes
        // straight to onBackPressed.
        requireView().findViewById<NavBarWrapper>(R.id.ld).actionTv.setOnClickListener(this)
        requireView().findViewById<NavBarWrapper>(R.id.ld).back.setOnClickListener { onBackPressed() }
        imgRecyclerView.setLayoutManager(
            LinearLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false
            )
        )
        val postType = viewModel.postType

        // The post type is read once, so the adapter keeps the type that viewModel had at view
        // creation.
        imageAdapter = ConcatListAdapter(postType, ViewClickListener(this, 17))

        imgRecyclerView.setAdapter(
            imageAdapter
        )

        addedTopicDesc = requireView().findViewById(R.id.d5)
        addedWorkDesc = requireView().findViewById(R.id.d6)
        addTopicTagView = requireView().findViewById(R.id.d2)
        addWorkView = requireView().findViewById(R.id.d3)
        addTopicTagView.setOnClickListener(this)
        addWorkView.setOnClickListener(this)
        editText.postDelayed(DispatchRunnable(this, 3), 200)

        //键盘监听
        layoutListener?.let { KeyboardUtils.removeKeyboardListener(activity, it) }
        layoutListener = KeyboardUtils.addKeyboardListener(activity, KeyboardUtils.KeyboardListener {
            // Only a focused field triggers the bubble; clearing focus makes later keyboard
            // callbacks return early until the field is focused again.
            if (!editText.isFocused) return@KeyboardListener
            editText.clearFocus()

            // The coroutine runs on the main thread in GlobalScope, waits 100 ms, then shows the
            // bubble under the add-topic tag; tapping the bubble enables submit.
            GlobalScope.launch(Dispatchers.Main) {
                delay(100)
                presenter = GuideBubbleDialog(activity) {
                    viewModel.enableSubmit()
                }.apply {
                    setAnchorView(addTopicTagView)
                    setArrowPosition(BubbleDialog.Position.TOP)
                }
                presenter?.show()
            }
        })


        postTopicEvent()
        // Every observer below uses viewLifecycleOwner, so it gets updates only while the view is
        // started and is removed when the view is destroyed. All the handlers except the error
        // shower are given this fragment.
        viewModel.commentHint.observe(viewLifecycleOwner, IndexedObserverD(HintObserver(this), 6))
        viewModel.posts.observe(
            viewLifecycleOwner,
            FragmentLambdaObserver(PanelDataObserver(this), 7)
        )
        viewModel.stateFlag.observe(
            viewLifecycleOwner, SwitchObserver(
                GuideDialogObserver2(this),
                5
            )
        )
        topicSearchViewModel.selectedTopics2.observe(
            viewLifecycleOwner,
            IndexedObserverA(ContributionAuthorsWordsFragment(this), 9)
        )
        topicSearchViewModel.errorEvent.observe(
            viewLifecycleOwner,
            CommunityObserver(ErrorMessageShower, 9)
        )
        viewModel.images.observe(
            viewLifecycleOwner,
            MultiActivityObserver(PostListCallback(this), 9)
        )
        viewModel.loadingMessage.observe(
            viewLifecycleOwner,
            LiveDataCallback(ResultHandler(this), 10)
        )
        viewModel.postEnable.observe(
            viewLifecycleOwner,
            ReadFlagObserver(DismissDialogCallback(this), 9)
        )
        viewModel.loadingError.observe(
            viewLifecycleOwner,
            ContributionFlagObserver(PostSubmitResultHandler(this), 8)
        )
        workSearchViewModel.selectedFilter.observe(
            viewLifecycleOwner,
            LambdaObserver(WorkTitleObserver(this), 7)
        )
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
