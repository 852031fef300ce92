/*
 * Builds the income record filter bar, with one tab for income type and one for date, both backed
 * by an IncomeViewModel shared across the activity. onCreateView inflates the layout and binds its
 * two required filter views by hand, throwing if either is missing. onViewCreated titles each tab,
 * builds the date and type drop-down views, and registers view-lifecycle observers so that
 * selection, picker and applied-filter changes refresh the tabs and the type list. Finally it
 * launches fetchFilterOptions in the view model's scope on a background dispatcher.
 */
package income.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.click2.FragmentLambdaObserver
import app.click2.ReaderLambdaObserver
import app.comment.BaseFragment
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import app.listeners.LambdaObserver
import app.listeners.TypedLiveDataObserver
import app.observer.ActivityFlagObserver
import app.observer.ContributionFlagObserver
import app.observer.IndexedObserverC
import app.observer.ReaderNavObserver
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import renvitec.mobi.contribution.income.IncomeFilterLayout
import renvitec.mobi.renvitec_contribution.databinding.FragmentIncomeRecordFilterBinding

class IncomeRecordFilterFragment : BaseFragment() {
    /**
     * The view model is scoped to the activity, so it outlives this fragment's view and is shared
     * with any other part of the activity that requests it this way.
     */
    private val viewModel: IncomeViewModel by activityViewModels()
    /**
     * binding is assigned only in onCreateView, so the lazy layouts below must not be read before
     * that point.
     */
    private lateinit var binding: FragmentIncomeRecordFilterBinding
    private val workTypeLayout: IncomeFilterLayout by lazy { binding.spinnerWorkType }
    private val workDateLayout: IncomeFilterLayout by lazy { binding.spinnerWorkDate }
    private val adapter = IncomeTypeAdapter()
    private val monthAdapter = IncomeMonthAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated without a parent, and its root must be a ConstraintLayout or the
        // cast below throws.
        val inflaterView = layoutInflater.inflate(R.layout.v1, null, false)

        // missingId records which view to name in the error. It starts as c4s and switches to c4t
        // once c4s is found. For example, if c4s is present and c4t is absent, the message names
        // c4t.
        var missingId = R.id.c4s
        val c4sId = ViewBindings.findChildViewById<IncomeFilterLayout>(inflaterView, R.id.c4s)
        if (c4sId != null) {
            missingId = R.id.c4t
            val c4tId = ViewBindings.findChildViewById<IncomeFilterLayout>(inflaterView, R.id.c4t)
            if (c4tId != null) {
                val root = inflaterView as ConstraintLayout
                binding = FragmentIncomeRecordFilterBinding(root, c4sId, c4tId)
                return root
            }
        }
        val resourceName = inflaterView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val workTypeTitle = requireActivity().getString(R.string.tf)
        workTypeLayout.filterType = 2
        workTypeLayout.binding.titleView.text = workTypeTitle
        val workDateTitle = requireActivity().getString(R.string.ox)
        workDateLayout.filterType = 3
        workDateLayout.binding.titleView.text = workDateTitle

        // The tab drops its income types down from its anchor; a second tap folds them away.
        workTypeLayout.setOnClickListener { workTypeLayout.toggleFilter() }

        workDateLayout.setOnClickListener { workDateLayout.toggleFilter() }

        // The date view is built first because the type view is anchored to its filterLayout's
        // anchorView.
        val dateFilterView = IncomeDateFilterView(requireContext(), viewModel, workDateLayout)
        val activity = requireActivity()
        // These observers use the view lifecycle as owner, so they are removed when this view is
        // destroyed.
        dateFilterView.viewModel.run {
            pendingStartMonth.observe(
                viewLifecycleOwner,
                ActivityFlagObserver(YearSelectHandler(dateFilterView), 4),
            )
            pendingEndMonth.observe(
                viewLifecycleOwner,
                ReaderLambdaObserver(MonthSelectHandler(dateFilterView), 5),
            )
            startPickerEnabled.observe(
                viewLifecycleOwner,
                IndexedObserverC(PickerStateHandler(dateFilterView), 6),
            )
            filterVisible.observe(
                viewLifecycleOwner,
                ReaderNavObserver(DateLabelUpdater(dateFilterView), 6),
            )
        }

        val typeFilterView = IncomeTypeFilterView(
            requireContext(),
            viewModel,
            dateFilterView.filterLayout.binding.anchorView,
            workTypeLayout,
            adapter,
        )
        typeFilterView.viewModel.endPickerEnabled.observe(
            viewLifecycleOwner,
            FragmentLambdaObserver(SelectionToggleHandler(typeFilterView), 5),
        )
        // Like the other observers, this one is bound to the view lifecycle.
        viewModel.filterOptionsLive.observe(
            viewLifecycleOwner,
            ContributionFlagObserver(
                {
                    // A null data or a null incomeTypes gives an empty list. Each option's two
                    // selected flags follow endPickerEnabled, and a null value counts as false.
                    // The list is then written to incomeTypeList and the adapter.
                    val incomeTypes = (it as IncomeFilterResponse).data?.incomeTypes ?: ArrayList()
                    for (option in incomeTypes) {
                        option.isLocalSelected = viewModel.endPickerEnabled.value == true
                        option.isSelected = viewModel.endPickerEnabled.value == true
                    }
                    viewModel.incomeTypeList.value = incomeTypes
                    adapter.items = incomeTypes
                },
                5,
            ),
        )

        // When a type filter is applied, the tab refreshes and every row rebinds, so the labels
        // show the current selection.
        viewModel.typeFilterAppliedLive.observe(
            viewLifecycleOwner,
            LambdaObserver({
                workTypeLayout.refreshState()
                adapter.notifyDataSetChanged()
            }, 4),
        )

        // When a year filter is applied, only the date tab refreshes.
        viewModel.yearFilterAppliedLive.observe(
            viewLifecycleOwner,
            TypedLiveDataObserver({ workDateLayout.refreshState() }, 3),
        )

        // Fetch the available filter options in the background and keep the launched job
        val filterViewModel = viewModel
        val dispatcher = Dispatchers.Default
        val jobHolder = HookHolder<Unit>()
        // The holder's hook keeps the job; errors are dropped, as no handler is set.
        jobHolder.hook = ExceptionAwareCollector<Unit>(
            filterViewModel.viewModelScope.launch(dispatcher) {
                LaunchSafeJob(this, { fetchFilterOptions(filterViewModel) }, jobHolder)
            }
        )
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
