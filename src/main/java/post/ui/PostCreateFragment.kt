/*
 * Drives the post-composing screen: the user picks a cover, a linked work, topics and mentioned
 * users, and types a title and description before publishing. onCreateView inflates the layout and
 * builds the binding by hand, and onViewCreated then wires click handlers, adds the keyboard input
 * overlay and observes the view models. Three activity-scoped view models hold the shared state,
 * so handler classes and other screens read and write the same values. Picker screens return
 * through onActivityResult, where each request code is matched on its own and its result is
 * written into a view model. Back presses go to a confirmation dialog instead of closing at once.
 */
package post.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.toon.novel.ease.R

import income.filter.ButtonClickHandler
import app.audio.effect.ActionClickListener
import app.audio.effect.BackPressListener
import app.comment.BaseFragment
import app.core2.UserManager
import app.callback.DispatchCallback
import app.callback2.DefaultCallbacks
import app.callback3.MultiEventListener
import app.dialog2.BaseDialogBuilder
import app.dialog2.CompactInfoDialog
import app.dialog4.setDebouncedClickListener
import app.feed.model.TopicListResponse
import app.fiction.model.SearchResponse
import app.model4.UserInfo
import app.nav.ActivityUrlHandler
import app.nav.Router
import app.nav.UrlBuilder
import app.settings2.ClickDispatcher
import app.click3.SwitchClickListener
import app.util2.DeviceInfo2
import app.util2.KeyboardUtils
import app.util2.PrefsUtil
import app.util2.ScreenUtils
import app.util2.StatusBarInsetHelper
import app.util2.StringUtils2
import valrodex.ValroDexEditViewModel
import callback2.SearchListViewModel
import callback2.TopicEditViewModel
import app.settings2.ViewClickListener
import app.ui.bubble.GuideBubbleDialog
import mobi.renvitec.common.event.EventReporter
import app.editor.FeedActionHandler
import app.statusbar.BaseUtils

import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.community.audio.databinding.FragmentPostV2Binding
import mobi.renvitec.community.databinding.LayoutTagWorkBinding
import mobi.renvitec.community.post.view.NDTextView
import mobi.renvitec.widget.databinding.ActionBarIncludeRightOneViewBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.CommonKeyboardInputSectionView

/**
 * Registered as a BackPressListener, so a back press opens the exit confirmation dialog in
 * onBackPressed instead of leaving directly.
 */
class PostCreateFragment : BaseFragment(), BackPressListener {


    @JvmField val stateHolderLazy = lazy { CoverSelectorFragment() }

    private val ownerLazy = lazy { OwnerHolder() }

    private val listenerLazy = lazy { ListenerHolder() }

    /**
     * activityViewModels scopes these to the host activity, so every fragment in that activity
     * shares them, and their values outlive this fragment's view.
     */
    val postViewModel: ValroDexEditViewModel by activityViewModels()
    val topicViewModel: TopicEditViewModel by activityViewModels()
    /**
     * selectedFilter is set from the request 1002 result, and its title is copied into
     * postViewModel.audioWork by an observer in onViewCreated.
     */
    val audioViewModel: SearchListViewModel by activityViewModels()// 选中的作品

    var contentAdapter: GuideBubbleDialog? = null
    /**
     * Holds the keyboard listener registered in onViewCreated; it is removed before each new
     * registration and again in onDestroy.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Created in onViewCreated and added to the root FrameLayout; null until then.
     */
    @JvmField
    var bottomTextView: NDTextView? = null

    @JvmField
    var keyboardInputSection: CommonKeyboardInputSectionView? = null


    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The dialog is not cancelable, so the user must press one of its buttons. The generic casts
     * are unchecked, so each listener is checked only against the raw ButtonClickListener
     * interface at runtime.
     */
    override fun onBackPressed() {
        val dialogBuilder =
            CompactInfoDialog.CompactInfoDialogBuilder(context)
        dialogBuilder.message = resources.getString(R.string.ba)
        dialogBuilder.setPositiveText(R.string.ae)
        dialogBuilder.cancelable = false
        dialogBuilder.setNegativeText(R.string.af)
        dialogBuilder.positiveListener = DefaultCallbacks.instanceG as BaseDialogBuilder.ButtonClickListener<CompactInfoDialog>
        dialogBuilder.negativeListener = DispatchCallback(this, 11) as BaseDialogBuilder.ButtonClickListener<CompactInfoDialog>
        val compactInfoDialog = CompactInfoDialog(dialogBuilder)
        compactInfoDialog.show()
    }

    /**
     * Submit is enabled only when both the description and the title hold a non-blank value. For
     * example, a title "Hi" with a description of "   " leaves the button disabled and dimmed to
     * 0.3 alpha. This needs binding, so calling it before onCreateView throws.
     */
    fun updateSubmitState() {
        var enabled =
            !postViewModel.descriptionText.value.isNullOrBlank() && !postViewModel.titleText.value.isNullOrBlank()
        binding.actionBar.rightButton.isEnabled = enabled
        binding.actionBar.rightButton.alpha = if (enabled) 1f else 0.3f
    }

    /**
     * Assigned in onCreateView; onViewCreated and every helper that touches views depend on it.
     */
    lateinit var binding: FragmentPostV2Binding

    /**
     * Falls back to 0 when audioDetail or its templateId is null. It is used as an analytics field
     * in toggleShareChannel.
     */
    fun getTemplateId(): Int {
        return postViewModel.audioDetail?.templateId?.toInt() ?: 0
    }

    /**
     * May be null; it is passed to the event as it is.
     */
    fun getTagIds(): String? {
        return postViewModel.audioDetail?.tagIds
    }

    fun getTemplateType(): Int {
        return postViewModel.audioDetail?.templateType ?: 0
    }


    /**
     * The three request-code checks are independent ifs, not an else chain. Each writes its result
     * into a view model, and observers then update the views.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val selectedAudioWork: SearchResponse.SearchResultItem?
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // A missing extra or a value of another type gives null, and the current selection is
            // left unchanged.
            val obj = data?.getSerializableExtra("item")
            selectedAudioWork = if (obj is app.fiction.model.SearchResponse.SearchResultItem) {
                obj as app.fiction.model.SearchResponse.SearchResultItem?
            } else null
            if (null != selectedAudioWork) {
                audioViewModel.selectedFilter.value = selectedAudioWork
            }
        }

        if (requestCode == 1) {
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                postViewModel.coverResult.value =
                    Pair(-1, Uri.parse("file://" + selectList[0].realPath))
            }
        }

        // Handles the user chosen from the mention picker started by mentionWatcher or the mention
        // button.
        if (2367 == requestCode && Activity.RESULT_OK == resultCode) {
            // A missing id reads as 0, and a null data also ends as id 0 through the elvis below;
            // the nickname may be null.
            val userId = data?.getLongExtra("user_id", 0)
            val tag = data?.getStringExtra("user_name")
            val userInfo = UserInfo()
            userInfo.id = userId ?: 0
            userInfo.nickname = tag
            postViewModel.tagList.add(userInfo)
            // RestoreInputRunnable gets the edit text, this fragment, the name and the id. It is
            // posted through publishText with a 100 ms delay and only runs when the overlay's edit
            // text exists.
            keyboardInputSection?.binding?.editText?.let { editText ->
                binding.publishText.postDelayed(RestoreInputRunnable(editText, this, tag, userId), 100.toLong())
            }
        }
    }

    // add mention

    @JvmField
    val mentionWatcher: TextWatcher = object : TextWatcher {
        // Copies are taken because the CharSequence passed in keeps changing after each callback
        // returns.
        private var beforeText: SpannableStringBuilder? = null
        private var afterText: SpannableStringBuilder? = null

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            beforeText = SpannableStringBuilder(charSequence)
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            afterText = SpannableStringBuilder(charSequence)
        }

        // Example: the text goes from "hi" to "hi@" with the cursor at 3, so the length grew and
        // the character at index 2 is "@", which opens the picker. Deleting back to "hi@" does not
        // trigger, because the length shrank. The cursor is read from the overlay's edit text, not
        // from the editable passed in.
        override fun afterTextChanged(editable: Editable) {
            var needShowSelectTag = false
            if (beforeText != null && afterText != null) {
                val beforeString = beforeText.toString()
                val afterString = afterText.toString()
                val end = keyboardInputSection?.binding?.editText?.getSelectionEnd() ?: 0
                needShowSelectTag = (StringUtils2.isNotEmpty(afterString)
                        && (StringUtils2.isEmpty(beforeString) || afterString.length > beforeString.length)
                        && afterString.length > 0
                        && end - 1 >= 0 &&
                        afterString.subSequence(end - 1, end) == "@")
            }
            if (needShowSelectTag) {
                // A signed-out user is sent to sign-in and the picker is not opened.
                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(activity)
                    return
                }

                val url = UrlBuilder()
                    .setHostFromResource(R.string.bih)
                    .putString("REFERRER_PAGE_SOURCE_DETAIL", "发帖")
                    .build()
                val intent = ActivityUrlHandler().resolve(
                    requireContext(), Uri.parse(
                        url
                    )
                )
                // The current text and cursor position are stored before leaving (the cursor goes
                // into coverIndex), so they are still in the view model when request 2367 returns.
                postViewModel.descriptionEditable = Editable.Factory.getInstance().newEditable(editable)
                val end = keyboardInputSection?.binding?.editText?.getSelectionEnd() ?: 0
                postViewModel.coverIndex = end
                // The picked user comes back to onActivityResult under request code 2367.
                requireActivity().startActivityFromFragment(
                    this@PostCreateFragment,
                    intent,
                    2367
                )
            }
        }
    }


    /**
     * Binds views by hand, finding each required view by id; a missing one throws a
     * NullPointerException naming its resource.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.vk, container, false)
        // A missing view fails with the resource name of its id
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // The action bar is an included layout, so it gets its own binding.
        val actionBar = rootView.findViewById<View>(R.id.cc) ?: throw missingView(rootView, R.id.cc)
        val actionBarBinding = ActionBarIncludeRightOneViewBinding.bind(actionBar)
        val publishText = rootView.findViewById<AppCompatTextView>(R.id.z8)
            ?: throw missingView(rootView, R.id.z8)
        val tagLayout = rootView.findViewById<LinearLayout>(R.id.b04)
            ?: throw missingView(rootView, R.id.b04)
        val layoutTagWork = rootView.findViewById<View>(R.id.b4j)
            ?: throw missingView(rootView, R.id.b4j)
        // These lookups search inside layoutTagWork rather than the whole root.
        val addTagButton = layoutTagWork.findViewById<LinearLayout>(R.id.d2)
            ?: throw missingView(layoutTagWork, R.id.d2)
        val addWork = layoutTagWork.findViewById<LinearLayout>(R.id.d3)
            ?: throw missingView(layoutTagWork, R.id.d3)
        val tagWorkText = layoutTagWork.findViewById<TextView>(R.id.d5)
            ?: throw missingView(layoutTagWork, R.id.d5)
        val tagWorkSubText = layoutTagWork.findViewById<TextView>(R.id.d6)
            ?: throw missingView(layoutTagWork, R.id.d6)
        val tagWorkIcon = layoutTagWork.findViewById<MTypefaceTextView>(R.id.ceq)
            ?: throw missingView(layoutTagWork, R.id.ceq)
        // The root of the included layout is cast to LinearLayout, so a different root type throws
        // a ClassCastException here.
        val layoutTagWorkBinding = LayoutTagWorkBinding(
            layoutTagWork as LinearLayout,
            addTagButton, addWork, tagWorkText, tagWorkSubText, tagWorkIcon
        )
        val coverImage = rootView.findViewById<MTSimpleDraweeView>(R.id.c1d)
            ?: throw missingView(rootView, R.id.c1d)
        val coverEditButton = rootView.findViewById<ImageView>(R.id.c26)
            ?: throw missingView(rootView, R.id.c26)
        val coverDeleteButton = rootView.findViewById<ImageView>(R.id.c2a)
            ?: throw missingView(rootView, R.id.c2a)
        val topicLayout = rootView.findViewById<LinearLayout>(R.id.c2c)
            ?: throw missingView(rootView, R.id.c2c)
        val mentionButton = rootView.findViewById<ImageView>(R.id.c2j)
            ?: throw missingView(rootView, R.id.c2j)
        val textCount: AppCompatTextView = rootView.findViewById(R.id.cbp)
            ?: throw missingView(rootView, R.id.cbp)
        val titleText = rootView.findViewById<AppCompatTextView>(R.id.post_title_text)
            ?: throw missingView(rootView, R.id.post_title_text)
        // The root must be a FrameLayout; onViewCreated adds the overlay views to it as stacked
        // children.
        binding = FragmentPostV2Binding(
            rootView as FrameLayout,
            actionBarBinding, publishText, tagLayout, layoutTagWorkBinding, coverImage, coverEditButton, coverDeleteButton, topicLayout, mentionButton, textCount,
            titleText
        )
        return rootView
    }

    /**
     * The keyboard listener is removed when the fragment is destroyed, not when its view is, so it
     * stays registered while only the view is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        globalLayoutListener?.let { KeyboardUtils.removeKeyboardListener(activity, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        StatusBarInsetHelper.applyTopInset(binding.actionBar.root)
        BaseUtils.adjustSoftInput(activity)
        // Short-circuiting means the counter is read and raised only when the post is neither
        // uploading nor being edited. Stored values 0, 1 and 2 give true and become 1, 2 and 3; at
        // 3 the result is false and the count stays at 3, so the title is enabled on the first
        // three such openings.
        postViewModel.isTitleEnabled.value =
            !postViewModel.isUploading && !postViewModel.isEditing && run {
                    val count = PrefsUtil.getInt2(postViewModel.enterCountKey, 0)
                    if (count <= 2) {
                        PrefsUtil.putInt(postViewModel.enterCountKey, count + 1)
                        true
                    } else {
                        false
                    }
                }

        // The cast to Context fails if the fragment is not attached to an activity.
        bottomTextView = NDTextView(activity as Context)
        keyboardInputSection = CommonKeyboardInputSectionView(activity as Context)

        // These views are looked up with nullable results, and each use goes through safe calls,
        // so a missing view is skipped without error.
        val rightTextView = binding.root.findViewById<ThemeTextView>(R.id.bfq)
        val tvRight2 = binding.root.findViewById<ThemeTextView>(R.id.bfw)
        val bg = binding.root.findViewById<ThemeTextView>(R.id.bf5)
        bg?.setOnClickListener(PostInputClickListener(this, 1))
        rightTextView?.setText(R.string.ar)
        rightTextView?.setBackground(resources.getDrawable(R.drawable.amn))
        rightTextView?.setCustomTextColorValue(resources.getColor(R.color.qi))
        rightTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        val dpH = DeviceInfo2.getCachedInt(12)
        val dpV = DeviceInfo2.getCachedInt(6)
        // The horizontal padding comes from dpH and the vertical padding from dpV.
        rightTextView?.setPadding(dpH, dpV, dpH, dpV)
        tvRight2?.setText(resources.getString(R.string.at))
        binding.layoutTagWork.addTagButton.setOnClickListener(ViewClickListener(this, 16))

        val addWork = binding.layoutTagWork.addWork
        // Uses the debounced click setter, so quick repeated taps on add-work are throttled; the
        // other buttons use plain listeners.
        addWork.setDebouncedClickListener(ClickDispatcher(this, 15))

        binding.coverEditButton.setOnClickListener { toggleShareChannel(it, "facebook") }

        binding.coverDeleteButton.setOnClickListener { toggleShareChannel(it, "instagram") }

        binding.topicLayout.setOnClickListener(SwitchClickListener(this, 16))
        // Added after the inflated children, so both overlays draw on top. The keyboard section
        // starts hidden, and bottomTextView is hidden further down.
        binding.root.addView(keyboardInputSection)
        binding.root.addView(bottomTextView)
        keyboardInputSection?.apply {
            this.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            }
            visibility = View.GONE
        }

        bottomTextView?.apply {
            this.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Pinned to the bottom end corner with a 10 dp end margin.
                gravity = Gravity.END or Gravity.BOTTOM
                marginEnd = ScreenUtils.dpToPxWithContext(activity, 10f)
            }
        }
        binding.publishText.setOnClickListener(PostInputClickListener(this, 0))
        // Uses the same picker URL as mentionWatcher but does not save the current text or cursor
        // before leaving.
        binding.mentionButton.setOnClickListener {
            // A signed-out user is sent to sign-in instead of the mention picker.
            if (!UserManager.isLoggedIn()) {
                Router.openSignInPage(activity)
                return@setOnClickListener
            }
            val url = UrlBuilder()
                .setHostFromResource(R.string.bih)
                .putString("REFERRER_PAGE_SOURCE_DETAIL", "发帖")
                .build()
            val intent = ActivityUrlHandler().resolve(requireContext(), Uri.parse(url))
            // The picked user comes back to onActivityResult under request code 2367.
            requireActivity().startActivityFromFragment(this@PostCreateFragment, intent, 2367)
        }
        bottomTextView?.setTextColor(resources.getColor(R.color.ow))
        bottomTextView?.visibility = View.GONE
        binding.tagLayout.setOnClickListener(ActionClickListener.PROFILE_OPEN)
        binding.actionBar.rightButton.setOnClickListener(ButtonClickHandler(this, binding, 1))
        binding.coverImage.setOnClickListener(FeedActionHandler(this, binding ,1))

        // parseInt throws a NumberFormatException if the topicId extra is not a number. A topic is
        // preselected only when both extras are present.
        val topicId =
            requireActivity().intent.getStringExtra("topicId")?.let { Integer.parseInt(it) }
        val topicName = requireActivity().intent.getStringExtra("topicName")
        if (topicId != null && topicName != null) {
            val item = TopicListResponse.TopicItem()
            item.id = topicId
            item.name = topicName
            topicViewModel.addTopic(item)
        }
        // Removing any earlier listener first keeps view recreation from stacking keyboard
        // listeners.
        globalLayoutListener?.let { KeyboardUtils.removeKeyboardListener(activity, it) }
        val listener = MultiEventListener(this, 8)
        globalLayoutListener = KeyboardUtils.addKeyboardListener(activity, listener)
        // Each span deletion undoes one thing: it clears the selected tag if there is one,
        // otherwise it drops the last mentioned user and discards the saved description.
        keyboardInputSection?.binding?.editText?.setOnSpanDeletedListener {
            if (postViewModel.selectedTag.value != null) {
                postViewModel.selectedTag.value = null
            } else if (postViewModel.tagList.isNotEmpty()) {
                postViewModel.tagList.removeAt(postViewModel.tagList.lastIndex)
                postViewModel.descriptionEditable = null
            }
        }

        // Observers are tied to viewLifecycleOwner, so they detach with the view and are added
        // once again when the view is recreated.
        postViewModel.selectedTag.observe(viewLifecycleOwner, Observer(HintUpdater(this)))
        postViewModel.isTitleEnabled.observe(viewLifecycleOwner, Observer(PublishEnabledObserver(this)))
        postViewModel.isDescriptionEnabled.observe(viewLifecycleOwner, Observer(BubbleDismisser(this)))
        postViewModel.coverResult.observe(viewLifecycleOwner, Observer(PostImageBinder(this)))
        postViewModel.descriptionText.observe(viewLifecycleOwner, Observer(PostTextBinder(this)))
        postViewModel.titleText.observe(viewLifecycleOwner, Observer(TitleCounterUpdater(this)))
        // Null entries are filtered out before TagListUpdater runs; a null list is passed through
        // as null.
        topicViewModel.selectedTopics2.observe(viewLifecycleOwner) { TagListUpdater(this)(it?.filterNotNull()) }
        // A null selection also clears audioWork.
        audioViewModel.selectedFilter.observe(viewLifecycleOwner,
            { res -> postViewModel.audioWork = res?.title })
        // A new ErrorLogger is built for each non-null error response.
        topicViewModel.errorEvent.observe(viewLifecycleOwner) { it?.let { response -> ErrorLogger(response) } }
    }

    /**
     * Flips a share toggle and reports the tap with its channel; publishing reads the toggles'
     * selected states.
     */
    private fun toggleShareChannel(view: View, channel: String) {
        // The selected state flips on each tap and is the only state this method changes on the
        // view.
        view.isSelected = !view.isSelected
        val eventBuilder = EventReporter.EventBuilder("TopicSyncPostToShareChannelClick")
        // Template id and type fall back to 0 when audioDetail is missing, and the tags may be
        // null.
        eventBuilder.put("template_id", getTemplateId())
        eventBuilder.put("content_type", getTemplateType())
        eventBuilder.put("tags", getTagIds())
        eventBuilder.put("channel_name", channel)
        eventBuilder.build()
    }

    /**
     * Has no members; being an inner class, each instance holds a reference to the enclosing
     * fragment.
     */
    inner class OwnerHolder

    inner class ListenerHolder
}
