/*
 * Runs the first screen for creating a novel-type work. onCreateView builds the view binding by
 * hand, and onViewCreated and onClick both rely on it. On recreation, onViewCreated restores
 * earlier form values from createViewModel's saved state. It then wires the rows and the create
 * button to onClick and registers nine LiveData observers tied to the view lifecycle. Choices are
 * kept in the activity-scoped contributionViewModel, and gender, language code and category are
 * copied into createViewModel after each change. The create button gathers the stored values into
 * a parameter map, posts it to /api/contribution/createContent and hands the response to
 * ResultCallback.
 */
package app.contribution6

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import app.comment.BaseFragment
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import app.adapters.ClickDispatcher
import com.toon.novel.ease.R
import app.ui.text.AppSettingIcons
import drawable.ShadowDrawable
import app.click2.ReaderLambdaObserver
import app.listeners.IndexedLiveDataObserver
import app.listeners.LiveDataObserver
import renvitec.mobi.contribution.view.ContributionNovelInputView
import renvitec.mobi.renvitec_contribution.databinding.FragmentContributionCreateNovelBinding
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.nav.NavBarWrapper
import api.writing.CategoryItem
import api.writing.CategoryData
import api.writing.IdResponse
import app.observer.ActivityFlagObserver
import app.observer.ForwardingObserver
import app.observer.FunctionObserver
import app.observer.IndexedObserverC
import app.observer.ProfileNavObserver
import app.observer.ReaderNavObserver
import app.nav.PageInfoHolder
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.LanguageManager
import app.util2.ScreenUtils
import app.util2.StatusBarInsetHelper
import app.dialog4.setDebouncedClickListener
import app.contribution3.ContributionEditViewModel
import app.contribution3.CreateWorksViewModel
import app.contribution3.CreateWorksViewModelFactory
import app.contribution3.ResultCallback

/**
 * 创建小说类型作品 初始页面
 */
class CreateNovelFragment : BaseFragment(), View.OnClickListener {

    /**
     * Activity-scoped, so its values outlive this fragment's view and are shared with other
     * fragments that request it through activityViewModels in the same activity.
     */
    val contributionViewModel by activityViewModels<ContributionEditViewModel>()
    /**
     * Built by CreateWorksViewModelFactory from the activity and a null second argument;
     * onViewCreated restores the form from its savedStateHandle.
     */
    val createViewModel by activityViewModels<CreateWorksViewModel> {
        CreateWorksViewModelFactory(
            requireActivity(),
            null,
        )
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentContributionCreateNovelBinding
    /**
     * Copied from onCreateView's argument; onViewCreated restores the form only when this is
     * non-null, that is, when the fragment is being recreated.
     */
    var savedInstanceState: Bundle? = null

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Enables the button only when maxLengthLiveData has a value and both messageLiveData and
     * toastLiveData hold non-blank text. For example, title "A" with description "  " counts as
     * blank, so the button gets alpha 0.5 and is not clickable. These three values are sent as
     * original_language, title and description.
     */
    fun updateCreateButton() {
        val enable =
            contributionViewModel.maxLengthLiveData.value != null && !contributionViewModel.toastLiveData.value.isNullOrBlank() && !contributionViewModel.messageLiveData.value
                .isNullOrBlank()
        binding.createButton.alpha = if (enable) 1f else 0.5f
        binding.createButton.isClickable = enable
    }

    /**
     * Names the page for tracking and adds is_new_author, taken from
     * contributionViewModel.isEditing.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "作品创建信息页"
            putParam("is_new_author", contributionViewModel.isEditing)
        }
    }

    /**
     * Matches on view identity, so only the rows and button wired in onViewCreated react; any
     * other view falls through and nothing happens.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.workNameItem -> {
                InsertInfoDialog().apply {
                    withType(InsertInfoDialog.InsertType.TITLE)
                }.show(
                    parentFragmentManager,
                    "",
                )
            }
            binding.categoryAndGenderItem -> {
                // The chosen category's id is kept in otherInfo. When no category is chosen yet,
                // or otherInfo is not an Int, this is null and the picker opens with no
                // preselection.
                val categoryId = contributionViewModel.selectedCategory?.otherInfo as? Int
                val dialog: CategoryPickerFragment
                if (categoryId == null) {
                    // show category fragment
                    val fragmentManager = parentFragmentManager
                    // toInt throws NumberFormatException if typeCode is not numeric.
                    val contentType = contributionViewModel.typeCode.toInt()
                    dialog = CategoryPickerFragment()
                    val arguments = Bundle()
                    arguments.putInt("KEY_CONTENT_TYPE", contentType)
                    dialog.arguments = arguments
                    dialog.show(fragmentManager, CategoryPickerFragment::class.java.name)
                } else {
                    val fragmentManager = parentFragmentManager
                    val contentType = contributionViewModel.typeCode.toInt()
                    dialog = CategoryPickerFragment()
                    val arguments = Bundle()
                    // Passes the current id so the picker starts from the last choice.
                    arguments.putInt("KEY_SELECTED_CATEGORY_ID", categoryId)
                    arguments.putInt("KEY_CONTENT_TYPE", contentType)
                    dialog.arguments = arguments
                    dialog.show(fragmentManager, CategoryPickerFragment::class.java.name)
                }
                // Set after show; it only has to be in place before the user picks a category.
                dialog.setSelectionListener(
                    object : CategoryPickerFragment.SelectionListener {
                        // Stores gender and category in contributionViewModel first, then mirrors
                        // each into createViewModel so both hold the same choice. The gender is
                        // null when the category has no gender data. The new item's otherInfo
                        // holds the category id, which the next tap on this row reads back as the
                        // preselection.
                        override fun onSelected(selectedCategory: CategoryData.Category) {
                            contributionViewModel.selectedId =
                                selectedCategory.genderDescriptionData?.gender
                            createViewModel.wordCount = contributionViewModel.selectedId
                            contributionViewModel.selectedCategory = CategoryItem(
                                selectedCategory.categoryName,
                            ).apply {
                                otherInfo = selectedCategory.categoryId
                                parentCategoryNames = selectedCategory.parentCategoryNames
                            }
                            createViewModel.settings = contributionViewModel.selectedCategory
                            // The create request reads category_id and gender from
                            // categoryStateLiveData, not from selectedCategory.
                            contributionViewModel.updateCategoryState()
                            // Closes the picker only after both view models are updated.
                            dialog.dismiss()
                        }
                    },
                )
            }
            binding.languageItem -> {
                // Reachable only if languageItem is made visible again, since onViewCreated hides
                // it.
                LanguageSelectDialog().show(parentFragmentManager, "")
            }
            binding.descriptionItem -> {
                InsertInfoDialog().apply {
                    withType(InsertInfoDialog.InsertType.DESC)
                }.show(
                    parentFragmentManager,
                    "",
                )
            }
            binding.createButton -> {
                // Raised before the request is sent; LoadingDialogObserver receives this change.
                contributionViewModel.loadingLiveData.value = true
                val params: MutableMap<String, String> = HashMap()
                params["type"] = contributionViewModel.typeCode
                // Calling toString on an absent nullable value yields the text "null". As a
                // result, type, category_id, original_language, title, description and gender are
                // always present in params.
                params["category_id"] =
                    contributionViewModel.categoryStateLiveData.value?.tabCount.toString()
                params["original_language"] =
                    contributionViewModel.maxLengthLiveData.value.toString()
                // 名称
                params["title"] = contributionViewModel.messageLiveData.value.toString()
                // 描述
                params["description"] = contributionViewModel.toastLiveData.value.toString()
                // 性别
                params["gender"] =
                    contributionViewModel.categoryStateLiveData.value?.tabIndex.toString()
                // 小说封面图片信息
                contributionViewModel.editableText.value?.takeIf { it.isNotEmpty() }
                    ?.let { params["image_path"] = it }
                // Like image_path above, which is sent only for a non-empty editableText,
                // sensitive_tips is sent only when errorLiveData holds a value; otherwise the key
                // is left out.
                contributionViewModel.errorLiveData.value?.let { params["sensitive_tips"] = it }
                // ResultCallback is cast to a listener of IdResponse without a type check, so a
                // mismatch only surfaces when the callback is invoked; it receives params,
                // contributionViewModel and DEFAULT_MODE.
                @Suppress("UNCHECKED_CAST")
                ApiRequests.postWithParams(
                    "/api/contribution/createContent",
                    null,
                    params,
                    ResultCallback(params, contributionViewModel, DEFAULT_MODE) as ApiRequests.ResponseListener<IdResponse>,
                    IdResponse::class.java,
                )

                // Reported with content_type on every tap that reaches this branch, whatever the
                // request's outcome.
                val bundle = Bundle()
                bundle.putString("content_type", contributionViewModel.typeCode)
                EventReporter.reportButtonClick("创建作品", bundle)
            }
        }
    }

    /**
     * Each child is looked up by id inside R.layout.t1; a missing child fails at once with a
     * NullPointerException naming that id's resource.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this.savedInstanceState = savedInstanceState
        // Inflated without attaching; the fragment manager adds the returned view to container.
        val root: View = inflater.inflate(R.layout.t1, container, false)
        val addCoverLayout: FrameLayout =
            ViewBindingUtils.findChildViewById(root, R.id.cz) as FrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.cz)))
        val navBarWrapper: NavBarWrapper =
            ViewBindingUtils.findChildViewById(root, R.id.ld) as NavBarWrapper?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ld)))
        val categoryAndGenderItem: ContributionNovelInputView =
            ViewBindingUtils.findChildViewById(root, R.id.r4) as ContributionNovelInputView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.r4)))
        val createButton: FrameLayout =
            ViewBindingUtils.findChildViewById(root, R.id.a2p) as FrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.a2p)))
        val coverParent: LinearLayout =
            ViewBindingUtils.findChildViewById(root, R.id.a2q) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.a2q)))
        val descriptionItem: ContributionNovelInputView =
            ViewBindingUtils.findChildViewById(root, R.id.a4y) as ContributionNovelInputView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.a4y)))
        val backgroundImage: MTSimpleDraweeView =
            ViewBindingUtils.findChildViewById(root, R.id.awj) as MTSimpleDraweeView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.awj)))
        val languageItem: ContributionNovelInputView =
            ViewBindingUtils.findChildViewById(root, R.id.azw) as ContributionNovelInputView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.azw)))
        val scrollView: ScrollView =
            ViewBindingUtils.findChildViewById(root, R.id.byg) as ScrollView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.byg)))
        val textView1: TextView =
            ViewBindingUtils.findChildViewById(root, R.id.cc0) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.cc0)))
        val workNameItem: ContributionNovelInputView =
            ViewBindingUtils.findChildViewById(root, R.id.d72) as ContributionNovelInputView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.d72)))
        // Arguments must follow the binding constructor's parameter order, and root must be a
        // FrameLayout or the cast throws ClassCastException.
        binding = FragmentContributionCreateNovelBinding(
            root as FrameLayout,
            addCoverLayout,
            navBarWrapper,
            categoryAndGenderItem,
            createButton,
            coverParent,
            descriptionItem,
            backgroundImage,
            languageItem,
            scrollView,
            textView1,
            workNameItem,
        )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.backgroundImage.setImageURI(
            AppSettingIcons.novelCreateBackground,
        )

        // Every value is re-read from the KEY_CREATE_WORKS_BUNDLE bundle, so a missing bundle
        // leaves each restored field null. This runs before the observers below are added;
        // LiveData hands its latest value to a newly active observer, so the restored values still
        // reach them.
        if (this.savedInstanceState != null) {
            // urlLiveData holds the local cover path, which LocalCoverUpdater displays once
            // observed.
            contributionViewModel.urlLiveData.value =
                createViewModel.savedStateHandle.get<Bundle>("KEY_CREATE_WORKS_BUNDLE")
                    ?.getString("KEY_LOCAL_COVER_URL")
            contributionViewModel.pathLiveData.value =
                createViewModel.savedStateHandle.get<Bundle>("KEY_CREATE_WORKS_BUNDLE")
                    ?.getString("KEY_QI_NIU_COVER_URL")
            // Restored from KEY_COVER_QI_NIU_KEY; the create request sends it as image_path when
            // non-empty.
            contributionViewModel.editableText.value =
                createViewModel.savedStateHandle.get<Bundle>("KEY_CREATE_WORKS_BUNDLE")
                    ?.getString("KEY_COVER_QI_NIU_KEY")
            contributionViewModel.messageLiveData.value =
                createViewModel.savedStateHandle.get<Bundle>("KEY_CREATE_WORKS_BUNDLE")
                    ?.getString("KEY_TITLE")

            // Bundle.getInt returns 0 for a missing key, so a present bundle without
            // KEY_SELECTED_GENDER gives 0 rather than null.
            contributionViewModel.selectedId =
                createViewModel.savedStateHandle.get<Bundle>("KEY_CREATE_WORKS_BUNDLE")
                    ?.getInt("KEY_SELECTED_GENDER")
            createViewModel.wordCount = contributionViewModel.selectedId

            contributionViewModel.pendingId =
                createViewModel.savedStateHandle.get<Bundle>("KEY_CREATE_WORKS_BUNDLE")
                    ?.getInt("KEY_SELECTED_LANGUAGE_CODE")
            createViewModel.chapterCount = contributionViewModel.pendingId

            // as? CategoryItem gives null if the stored object is of another type.
            contributionViewModel.selectedCategory =
                createViewModel.savedStateHandle.get<Bundle>("KEY_CREATE_WORKS_BUNDLE")
                    ?.getSerializable("KEY_SELECTED_CATEGORY_ITEM") as? CategoryItem
            createViewModel.settings = contributionViewModel.selectedCategory
            // Called after selectedCategory is set, the same order as in the picker's onSelected.
            contributionViewModel.updateCategoryState()

            contributionViewModel.toastLiveData.value =
                createViewModel.savedStateHandle.get<Bundle>("KEY_CREATE_WORKS_BUNDLE")
                    ?.getString("KEY_DESCRIPTION")
        }

        StatusBarInsetHelper.applyTopInset(binding.navBarWrapper)
        // Back is delegated to the activity; with no attached activity the tap does nothing.
        binding.navBarWrapper.back.setOnClickListener { activity?.onBackPressed() }
        // white rounded background with a soft shadow
        val bgColor = Color.parseColor("#ffffff")
        val shapeRadius = ScreenUtils.dpToPx(8)
        val shadowColor = Color.parseColor("#0D000000")
        val shadowRadius = ScreenUtils.dpToPx(8)
        val shadowBuilder = ShadowDrawable.Builder()
        val colors = shadowBuilder.colors
        colors[0] = bgColor
        shadowBuilder.shapeRadius = shapeRadius
        shadowBuilder.shadowColor = shadowColor
        shadowBuilder.shadowRadius = shadowRadius
        shadowBuilder.offsetX = 0
        shadowBuilder.offsetY = 4
        // Built directly from these values: white fill, 8dp corner radius, a low-alpha black
        // shadow with 8dp radius, and offsets 0 and 4.
        val shadowDrawable = ShadowDrawable(1, colors, shapeRadius, shadowColor, shadowRadius, 0, 4)
        // The cover container is drawn on a software layer instead of with hardware acceleration.
        binding.coverParent.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        ViewCompat.setBackground(binding.coverParent, shadowDrawable)
        // The cover area gets its clicks from a ClickDispatcher bound to this fragment rather than
        // from onClick.
        binding.root.findViewById<ViewGroup>(R.id.cz).setDebouncedClickListener(
            ClickDispatcher(this, 5),
        )
        binding.workNameItem.setDebouncedClickListener(this)
        binding.categoryAndGenderItem.setDebouncedClickListener(this)
        // Hidden but still wired to onClick, so making it visible again brings back the language
        // dialog.
        binding.languageItem.apply {
            visibility = View.GONE
            setDebouncedClickListener(this@CreateNovelFragment)
        }
        binding.descriptionItem.setDebouncedClickListener(this)
        binding.createButton.setDebouncedClickListener(this)
        val workNameHint = resources.getString(R.string.p4)
        binding.workNameItem.setHint(workNameHint)
        val categoryAndGenderItemHint = resources.getString(R.string.ri)
        binding.categoryAndGenderItem.setHint(categoryAndGenderItemHint)
        val descriptionHint = resources.getString(R.string.s6)
        binding.descriptionItem.setHint(descriptionHint)
        // Loads page data for the app's current language id.
        contributionViewModel.loadPage(LanguageManager.getLanguageId(AppHelper.getContext()))
        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and re-added on the next onViewCreated, without piling up.
        contributionViewModel.urlLiveData.observe(
            viewLifecycleOwner,
            IndexedLiveDataObserver(LocalCoverUpdater(this), 3),
        )

        contributionViewModel.pathLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserver(
                CoverImageUpdater(
                    this,
                ),
                3,
            ),
        )
        contributionViewModel.messageLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(KeywordUpdater(this), 3),
        )
        // toastLiveData holds the description that updateCreateButton checks and the create
        // request sends.
        contributionViewModel.toastLiveData.observe(
            viewLifecycleOwner,
            ForwardingObserver(SearchInputUpdater(this), 3),
        )
        contributionViewModel.categoryStateLiveData.observe(
            viewLifecycleOwner,
            ProfileNavObserver(TitleInputUpdater(this), 3),
        )
        contributionViewModel.maxLengthLiveData.observe(
            viewLifecycleOwner,
            ActivityFlagObserver(InputCountHandler(this), 3),
        )
        contributionViewModel.resultLiveData.observe(
            viewLifecycleOwner,
            ReaderLambdaObserver(WorkCreatedHandler(this), 4),
        )
        contributionViewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            IndexedObserverC(LoadingDialogObserver(this), 4),
        )
        contributionViewModel.readonlyText.observe(
            viewLifecycleOwner,
            ReaderNavObserver(TitleChangeHandler(this), 4),
        )
    }
}
