/*
 * Hosts a full-screen dialog where the user picks a category for a contribution. onViewCreated
 * reads the arguments and wires LiveData from the fragment-scoped category view model to the
 * handlers that show loading, no-data and the category list. If both category lists came in the
 * arguments it applies them directly; otherwise it fetches them. The fetch shows the loading view,
 * and the retry button runs it again. A pick in the list is passed on to whatever
 * SelectionListener was set.
 */
package app.contribution6

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import api.writing.CategoryData
import api.writing.WorkDetailResult
import app.contribution3.ContributionCategoryViewModel
import app.contribution3.ContributionEditViewModel
import app.contribution3.ContributionRepositoryHolder
import app.contribution3.fetchContributionInfoCoroutine2
import app.contribution3.fetchContributionInfoNow
import app.coroutine.UiState
import app.dialog2.BaseFragmentDialog
import app.editor.GenderCategoryView
import app.listeners.LambdaObserver
import app.observer.ContributionFlagObserver
import app.observer.ReadFlagObserver
import app.util2.AppHelper
import app.util2.LanguageManager
import com.toon.novel.ease.R

class CategoryPickerFragment : BaseFragmentDialog() {
    /**
     * The renamed JVM getter keeps the property's generated getter from clashing with the explicit
     * getContributionViewModel() below, which has the same JVM signature.
     */
    @get:JvmName("contributionViewModelValue")
    private val contributionViewModel by activityViewModels<ContributionEditViewModel>()
    /**
     * Same reason as above: it avoids a clash with getCategoryViewModel().
     */
    @get:JvmName("categoryViewModelValue")
    private val categoryViewModel: ContributionCategoryViewModel by viewModels { ContributionRepositoryHolder.factory }

    var listAdapter: GenderCategoryView? = null
    /**
     * Stays -1 until onViewCreated reads the arguments.
     */
    private var contentType = -1
    private var selectedCategoryId: Int? = null

    private var selectionListener: SelectionListener? = null

    lateinit var loadingView: View
    lateinit var noDataStub: ViewStub
    private var retryButton: View? = null
    var placeholderView: View? = null

    override fun bindView(contentView: View) {
        loadingView = contentView.findViewById(R.id.loading_view)
        noDataStub = contentView.findViewById(R.id.vs_no_data)

        // The retry view is optional in the layout; when it is present, a tap repeats the same
        // fetch as the first load.
        retryButton = contentView.findViewById<View>(R.id.cze)?.apply {
            setOnClickListener { requestCategories() }
        }

        listAdapter =
            GenderCategoryView(contentView, categoryViewModel,
                object : GenderCategoryView.CategorySelectListener {
                    // If no listener has been set, the pick is silently dropped.
                    override fun onCategorySelected(category: CategoryData.Category) {
                        selectionListener?.onSelected(category)
                    }
                })
    }

    override fun applyWindowLayout() {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun getCategoryViewModel(): ContributionCategoryViewModel {
        return categoryViewModel
    }

    fun getContributionViewModel(): ContributionEditViewModel {
        return contributionViewModel
    }


    fun requestCategories() {
        val categoryViewModel = this.getCategoryViewModel()
        // The id is read when the call is made, so a later change does not affect a fetch already
        // running.
        val categoryId = this.selectedCategoryId
        // Asks for the loading view, then fetches, then passes the result and the captured id to
        // fetchContributionInfoCoroutine2.
        categoryViewModel.launchWithUiState(
            UiState(
                isShowLoadingView = true
            ),
            { categoryViewModel.fetchContributionInfoNow() },
            { data -> fetchContributionInfoCoroutine2(categoryViewModel, categoryId, data) }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.sx
    }

    fun setSelectionListener(selectionListener: SelectionListener?) {
        this.selectionListener = selectionListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mCategories = arguments?.getSerializable("KEY_CATEGORIES") as? ArrayList<WorkDetailResult.Category>
        val mGenderCategories = arguments?.getSerializable("KEY_GENDER_DESCRIPTIONS") as? ArrayList<WorkDetailResult.CategoryGenderDescription>
        // Bundle.getInt returns 0 for a missing key, so this is null only when there are no
        // arguments at all.
        this.selectedCategoryId = arguments?.getInt("KEY_SELECTED_CATEGORY_ID")
        // The throw only happens when there are no arguments; a missing key gives content type 0.
        this.contentType = arguments?.getInt("KEY_CONTENT_TYPE") ?: throw java.lang.RuntimeException("Content type cannot be null.")
        this.getCategoryViewModel().selectedIndex = this.contentType
        // The view model's selected id comes from the shared edit view model's pending id, not
        // from the argument read above.
        this.getCategoryViewModel().selectedCategoryId = this.getContributionViewModel().pendingId
        this.getCategoryViewModel().loading
            .observe(this, ReadFlagObserver(LoadingVisibilityHandler(this),4))
        this.getCategoryViewModel().refresh
            .observe(this, ContributionFlagObserver(NoDataVisibilityHandler(this),2))
        // The list observer uses the view lifecycle, while the two flag observers above are tied
        // to the fragment itself.
        this.getCategoryViewModel().categories.observe(this.viewLifecycleOwner, LambdaObserver(
            CategoryListUpdater(this),2))
        // Both lists are needed; if either one is null or empty, everything is fetched again.
        if (mCategories.isNullOrEmpty() || mGenderCategories.isNullOrEmpty()) {
            this.requestCategories()
        } else {
            this.getCategoryViewModel().applyCategories(mGenderCategories, mCategories, this.selectedCategoryId)
        }
        this.getContributionViewModel().loadPage(LanguageManager.getLanguageId(AppHelper.getContext()))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

    }

    /**
     * Called with the category the user picks in the list.
     */
    interface SelectionListener {
        fun onSelected(category: CategoryData.Category)
    }
}
