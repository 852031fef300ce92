/*
 * Builds the screen where an audio post is edited before publishing. It inflates and binds the
 * layout by hand, connects the buttons to dialogs, the record step and publishing, and adds a
 * keyboard input section and a floating text view at the bottom of the root. Two activity-scoped
 * view models hold the state: ValroDexEditViewModel has the audio detail, cover, title and
 * description, and TopicSelectionViewModel has the topic list and selection. Observers registered
 * in onViewCreated pass LiveData changes into the views and adapters. onCreateView must set
 * binding before onViewCreated reads it, and the keyboard listener added there is removed in
 * onDestroyView.
 */
package post.ui

import android.content.Context
import app.audio.effect.RecordAndPreviewActivity
import app.ui3.ClickHandler3
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.audio.effect.BackPressListener
import app.callback3.EventDispatcher
import app.dialog2.BaseDialogBuilder
import app.dialog2.CompactInfoDialog
import app.dialog4.PopupHelper
import app.feed.model.TagListResponse
import app.nav.Router
import app.feed.model.TopicListResponse
import app.renvitec.observers.LiveDataCallback
import app.observer.LiveDataObserver
import app.observer.ReadFlagObserver
import app.observer.ReaderNavObserver
import app.settings2.MultiActivityObserver
import app.settings2.CommunityObserver
import app.topic4.TopicListTask
import app.topic4.TopicSelectionViewModel
import app.util2.DeviceInfo2
import app.util2.KeyboardUtils
import app.util2.ScreenUtils
import app.util2.StatusBarInsetHelper
import valrodex.ValroDexEditViewModel
import app.statusbar.BaseUtils
import com.luck.picture.lib.PictureSelector
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.community.audio.databinding.FragmentPostBinding
import mobi.renvitec.community.post.view.NDTextView
import mobi.renvitec.widget.databinding.ActionBarIncludeRightOneViewBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.CommonKeyboardInputSectionView
import androidx.viewbinding.ViewBindings
import handler.WorkerHelper

/**
 * Implements BackPressListener, and its onBackPressed shows a confirmation dialog instead of
 * leaving the page directly.
 */
class PostFragment : Fragment(), BackPressListener {

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPostBinding

    /**
     * Created in onViewCreated and added to the root at the bottom-end corner; it starts hidden.
     */
    @JvmField
    var textView: NDTextView? = null
    /**
     * Created in onViewCreated and added to the root at full width along the bottom edge. It stays
     * GONE until the cover area is tapped or setInputSectionVisibility shows it.
     */
    @JvmField
    var inputSection: CommonKeyboardInputSectionView? = null

    /**
     * 该变量意义：
     * 页面布局对键盘的监听器
     */
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Scoped to the host activity, so it outlives this fragment's view and is shared with any
     * other fragment of that activity that requests the same type.
     */
    val postViewModel by activityViewModels<ValroDexEditViewModel>()
    val templateViewModel by activityViewModels<TopicSelectionViewModel>()
    @JvmField
    val tagsFactory = lazy { CoverSelectorFragment() }
    /**
     * The topic button reads this, so repeated taps reuse the single dialog instance created on
     * the first read.
     */
    @JvmField
    val albumFactory = lazy { TopicSelectDialog() }

    /**
     * The adapter fields stay null until onViewCreated runs setup on this holder and assigns them.
     */
    val adapterHolder = lazy { AdapterHolder() }
    val viewHolder = lazy { ViewHolder() }

    /**
     * These getters read the view model on every access. With no audio detail, tagIds is null and
     * templateType and templateId are 0.
     */
    val tagIds: String? get() = postViewModel.audioDetail?.tagIds
    val templateType: Int get() = postViewModel.audioDetail?.templateType ?: 0
    val templateId: Int get() = postViewModel.audioDetail?.templateId?.toInt() ?: 0

    /**
     * Leaving needs confirmation. The dialog can't be cancelled, so the user must pick a button.
     * Only the positive button closes anything, and only when the host is a
     * RecordAndPreviewActivity.
     */
    override fun onBackPressed() {
        val dialogBuilder = CompactInfoDialog.CompactInfoDialogBuilder(context)
        dialogBuilder.message = resources.getString(R.string.ba)
        dialogBuilder.setPositiveText(R.string.ae)
        dialogBuilder.cancelable = false
        dialogBuilder.setNegativeText(R.string.af)
        // requireActivity throws IllegalStateException if the fragment is detached when the button
        // is pressed, and the as? cast makes the button do nothing under any other host.
        dialogBuilder.positiveListener = BaseDialogBuilder.ButtonClickListener { dialog, view ->
            (requireActivity() as? RecordAndPreviewActivity)?.finish()
        }
        dialogBuilder.negativeListener = BaseDialogBuilder.ButtonClickListener { dialog, view ->

        }
        CompactInfoDialog(dialogBuilder).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.vj, container, false)
        // The first required child that is absent is reported by its resource name
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // Each required child is looked up by ID and then cast. A missing child throws the
        // NullPointerException built above, and a child of the wrong type throws
        // ClassCastException at its cast.
        val actionBar = ActionBarIncludeRightOneViewBinding.bind(
            ViewBindings.findChildViewById(view, R.id.cc) ?: throw missingView(R.id.cc)
        )
        val relativeLayout = ViewBindings.findChildViewById(view, R.id.nf) as RelativeLayout?
            ?: throw missingView(R.id.nf)
        val appCompatTextView = ViewBindings.findChildViewById(view, R.id.z8) as AppCompatTextView?
            ?: throw missingView(R.id.z8)
        val linearLayout = ViewBindings.findChildViewById(view, R.id.b04) as LinearLayout?
            ?: throw missingView(R.id.b04)
        val secondRelativeLayout = ViewBindings.findChildViewById(view, R.id.bc9) as RelativeLayout?
            ?: throw missingView(R.id.bc9)
        val plainTextView = ViewBindings.findChildViewById(view, R.id.bcb) as TextView?
            ?: throw missingView(R.id.bcb)
        val typefaceTextView = ViewBindings.findChildViewById(view, R.id.bcc) as MTypefaceTextView?
            ?: throw missingView(R.id.bcc)
        val draweeView = ViewBindings.findChildViewById(view, R.id.c1d) as MTSimpleDraweeView?
            ?: throw missingView(R.id.c1d)
        val imageView = ViewBindings.findChildViewById(view, R.id.c26) as ImageView?
            ?: throw missingView(R.id.c26)
        val secondImageView = ViewBindings.findChildViewById(view, R.id.c2a) as ImageView?
            ?: throw missingView(R.id.c2a)
        val secondLinearLayout = ViewBindings.findChildViewById(view, R.id.c2c) as LinearLayout?
            ?: throw missingView(R.id.c2c)
        val thirdImageView = ViewBindings.findChildViewById(view, R.id.c2j) as ImageView?
            ?: throw missingView(R.id.c2j)
        val thirdLinearLayout = ViewBindings.findChildViewById(view, R.id.c9r) as LinearLayout?
            ?: throw missingView(R.id.c9r)
        val recyclerView = ViewBindings.findChildViewById(view, R.id.c_b) as RecyclerView?
            ?: throw missingView(R.id.c_b)
        val secondRecyclerView = ViewBindings.findChildViewById(view, R.id.c_d) as RecyclerView?
            ?: throw missingView(R.id.c_d)
        val secondAppCompatTextView = ViewBindings.findChildViewById(view, R.id.cbp) as AppCompatTextView?
            ?: throw missingView(R.id.cbp)
        val titleText = ViewBindings.findChildViewById(view, R.id.post_title_text) as AppCompatTextView?
            ?: throw missingView(R.id.post_title_text)
        // The root must be a FrameLayout because onViewCreated adds children with
        // FrameLayout.LayoutParams and gravity.
        val root = view as FrameLayout
        // The arguments must follow the order of FragmentPostBinding's constructor, because the
        // later code reaches these views through that binding's fields.
        binding = FragmentPostBinding(
            root, actionBar, relativeLayout, appCompatTextView, linearLayout,
            secondRelativeLayout, plainTextView, typefaceTextView, draweeView, imageView,
            secondImageView, secondLinearLayout, thirdImageView, thirdLinearLayout,
            recyclerView, secondRecyclerView, secondAppCompatTextView, titleText
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener was registered through the activity. Removing it here stops keyboard
        // callbacks from reaching this fragment after its view is destroyed.
        layoutListener?.let {
            KeyboardUtils.removeKeyboardListener(activity, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        StatusBarInsetHelper.applyTopInset(binding.actionBar.root)

        BaseUtils.adjustSoftInput(this.activity)
        // Both views are built again each time the view is created, so a recreated view receives
        // new instances rather than reusing old ones.
        textView = NDTextView(activity as Context)
        inputSection = CommonKeyboardInputSectionView(activity as Context)
        viewHolder.value.run {
            this@PostFragment.run {
                // findViewById can return null, so every use of these two views below goes through
                // ?.
                val recommendTextView = binding.root.findViewById<ThemeTextView>(R.id.bfq)
                val albumTextView = binding.root.findViewById<ThemeTextView>(R.id.bfw)
                binding.root.findViewById<ThemeTextView>(R.id.bf5)?.setOnClickListener {
                    Router.openUrl(
                        it.context,
                        "https://creation.example/content/creation_plan_audio"
                    )
                }
                recommendTextView?.setText(R.string.ar)
                recommendTextView?.background = resources.getDrawable(R.drawable.amn)
                recommendTextView?.setCustomTextColorValue(resources.getColor(R.color.qi))
                recommendTextView?.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f
                )

                val paddingH = DeviceInfo2.getCachedInt(12)
                val paddingV = DeviceInfo2.getCachedInt(6)
                recommendTextView?.setPadding(paddingH, paddingV, paddingH, paddingV)

                albumTextView?.text = resources.getString(R.string.at)
            }

            adapterHolder.value.run {
                // Passes TopicListTask's run to WorkerHelper.runInBackground. It starts on every
                // view creation, so recreating the view runs it again.
                WorkerHelper.runInBackground(TopicListTask(templateViewModel)::run)
                binding.headerContainer.setOnClickListener {
                    // Resets the selected topic to an empty TopicItem before opening the dialog.
                    // This path creates a new dialog on each tap, while the topic button reuses
                    // albumFactory's instance.
                    templateViewModel.updateSelectedTopic(TopicListResponse.TopicItem())
                    TopicSelectDialog().show(parentFragmentManager, "")
                }
                // The tag list uses TextItemBinder and the album list uses TagItemBinder. Storing
                // them on the holder lets the observers, which receive this holder, reach both
                // adapters.
                tagAdapter = BaseBinderAdapter(R.layout.ak6, TextItemBinder(this@PostFragment))

                // 0 is LinearLayoutManager.HORIZONTAL and false means not reversed, so the list
                // scrolls sideways from the start.
                binding.tagList.layoutManager = LinearLayoutManager(activity, 0, false)
                binding.tagList.adapter = tagAdapter

                // Binding to viewLifecycleOwner removes this observer when the view is destroyed,
                // so a recreated view does not pile up duplicate observers.
                templateViewModel.topicListLiveData.observe(
                    viewLifecycleOwner,
                    ReaderNavObserver(AdapterDataUpdater(this), 10)
                )

                topicAdapter = BaseBinderAdapter(R.layout.am0, TagItemBinder(this@PostFragment))
                binding.albumList.layoutManager = LinearLayoutManager(activity, 0, false)
                binding.albumList.adapter = topicAdapter

                // TagListObserver receives both the binding and this holder, so selection changes
                // can reach the views and the adapters.
                templateViewModel.selectedTopicsLiveData.observe(
                    viewLifecycleOwner,
                    LiveDataObserver(TagListObserver(binding, this), 6)
                )

                binding.publishButton.setOnClickListener {
                    clickPublishMenu()
                }
                // The cover picker opens only when a cover result already exists. While the value
                // is null, the tap does nothing.
                binding.coverButton.setOnClickListener {
                    postViewModel.coverResult.value?.let {
                        CoverSelectorFragment().show(
                            parentFragmentManager,
                            "CoverSelectorFragment"
                        )
                    }
                }
                binding.topicButton.setOnClickListener {
                    templateViewModel.updateSelectedTopic(TopicListResponse.TopicItem())
                    albumFactory.value.show(
                        parentFragmentManager,
                        "albumDialog"
                    )
                }
            }

            // Added after the inflated children, so both are drawn above them in the FrameLayout.
            binding.root.addView(inputSection)
            binding.root.addView(textView)
            inputSection?.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            }
            inputSection?.visibility = View.GONE
            textView?.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                marginEnd = ScreenUtils.dpToPxWithContext(activity, 10f)
            }

            binding.menuButton.setOnClickListener {
                AudioMoreSheetDialog(this@PostFragment) {
                    clickMoreSheetMenuItem(binding, it)
                }.show(parentFragmentManager, "")
            }

            // The inputs are copied into the model through setPostState first, and only then is
            // the input section shown.
            binding.coverArea.setOnClickListener {
                setPostState()
                setInputSectionVisibility(View.VISIBLE)
            }

            textView?.setTextColor(resources.getColor(R.color.ow))
            textView?.visibility = View.GONE
            binding.cancelButton.setOnClickListener {
            }

            binding.actionBar.rightButton.setOnClickListener {
                clickPublishMenu()
            }

            binding.recordButton.setOnClickListener {
                clickRecordMenu(binding)
            }

            // Every keyboard change moves the length counter above the keyboard or hides it. The
            // returned listener is kept so onDestroyView can remove it.
            layoutListener = KeyboardUtils.addKeyboardListener(activity, EventDispatcher(this@PostFragment, 6))
        }

        // The cover, description and title LiveData are each observed through a wrapper holding
        // this fragment and tied to the view lifecycle. They are registered again on every view
        // creation.
        postViewModel.coverResult.observe(
            viewLifecycleOwner,
            CommunityObserver(CoverImageUpdater(this), 7)
        )

        postViewModel.descriptionText.observe(
            viewLifecycleOwner,
            MultiActivityObserver(ContentTextUpdater(this), 8)
        )
        postViewModel.titleText.observe(
            viewLifecycleOwner,
            LiveDataCallback(TitleTextUpdater(this), 9)
        )
        // This observer is tied to the view's lifecycle, so it stays active
        // until the view is destroyed.
        templateViewModel.limitReachedLiveData.observe(
            viewLifecycleOwner,
            ReadFlagObserver(TopicLimitToast(this), 8)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                postViewModel.coverResult.value =
                    -1 to "file://${selectList[0].realPath}".toUri()
            }
        }
    }

    inner class ViewHolder

    /**
     * Holds the two list adapters so that the observers built in onViewCreated can receive them
     * together.
     */
    inner class AdapterHolder {
        var tagAdapter: BaseBinderAdapter<TagListResponse.TagItem>? = null
        var topicAdapter: BaseBinderAdapter<TopicListResponse.TopicItem>? = null
    }

    /**
     * The title and the description must both contain non-whitespace text. If either is null,
     * empty or blank, the right action-bar button is disabled and dimmed to 0.3 alpha. For
     * example, title "Hi" with description "  " gives a disabled button.
     */
    fun updateSubmitState() {
        var enable = true
        if (postViewModel.descriptionText.value.isNullOrBlank()) {
            enable = false
        }
        if (postViewModel.titleText.value.isNullOrBlank()) {
            enable = false
        }
        binding.actionBar.rightButton.isEnabled = enable
        binding.actionBar.rightButton.alpha = if (enable) 1.0f else 0.3f
    }

    /** Shows or hides the above-keyboard input section. */
    fun setInputSectionVisibility(visibility: Int) {
        inputSection?.visibility = visibility
    }

    /** Runs the item picked in the more sheet as the page's own record or publish button does. */
    fun clickMoreSheetMenuItem(binding: FragmentPostBinding, item: AudioMoreSheetDialog.MenuItem) {
        when (item) {
            AudioMoreSheetDialog.MenuItem.RECORD -> clickRecordMenu(binding)
            AudioMoreSheetDialog.MenuItem.PUBLISH -> clickPublishMenu()
        }
    }

    /**
     * Puts the page's inputs into the post being published (its audio detail): title, description
     * and cover, as publishing sends that detail.
     */
    fun setPostState() {
        postViewModel.applyInputsToModel()
    }

    /** Goes back to the host's record step. */
    fun clickRecordMenu(binding: FragmentPostBinding) {
        (requireActivity() as? RecordAndPreviewActivity)?.showRecordFragment()
    }

    /**
     * Publishes the loaded audio with the selected topics and share channels, then reports the
     * click: the publish branch of ClickHandler3.
     */
    fun clickPublishMenu() {
        // The right action-bar button is always passed as the clicked view, so the publish button,
        // the action bar and the more sheet all take this one path.
        ClickHandler3(this, binding, 3).onClick(binding.actionBar.rightButton)
    }

    /**
     * Its two constants can be passed wherever a PopupHelper.ItemTag is expected.
     */
    enum class SelectorMode : PopupHelper.ItemTag {
        SIMPLE_SELECTOR, MY_ALBUM
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val ZERO = 0
    }
}
