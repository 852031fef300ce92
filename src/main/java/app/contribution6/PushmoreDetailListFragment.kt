/*
 * Fragment listing contribution entries, driven by a ReviewStateViewModel scoped to the host
 * activity, so the state outlives this fragment's view. onCreateView inflates the layout and
 * builds the binding by hand, checking each required child view in turn. onViewCreated then sets
 * the top inset and back button, configures the recycler with bottom spacing, a vertical layout
 * manager and an item adapter, and subscribes to four view-model states. Each state drives part of
 * the screen, either the list contents or the visibility of the loading, saving and submitting
 * views.
 */
package app.contribution6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.click2.FragmentLambdaObserver
import app.comment.BaseFragment
import app.contribution3.ReviewStateViewModel
import app.observer.IndexedObserverA
import app.observer.IndexedObserverD
import app.settings2.ViewClickListener
import app.util2.StatusBarInsetHelper
import androidx.viewbinding.ViewBindings
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.FragmentPushmoreDetailListBinding
import renvitec.ui.observers.SwitchObserver
import mobi.renvitec.widget.nav.NavBarWrapper

class PushmoreDetailListFragment : BaseFragment() {
    val viewModel: ReviewStateViewModel by activityViewModels()

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPushmoreDetailListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?, bundle:
        Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.vl, viewGroup, false)
        // missingId always holds the ID currently being looked up, so the exception below names
        // the first child that was not found.
        var missingId = R.id.ld
        val navBar = ViewBindings.findChildViewById(view, R.id.ld) as NavBarWrapper?
        if (navBar != null) {
            missingId = R.id.akv
            val textView = ViewBindings.findChildViewById(view, R.id.akv) as TextView?
            if (textView != null) {
                missingId = R.id.bvj
                val recyclerView = ViewBindings.findChildViewById(view, R.id.bvj) as RecyclerView?
                if (recyclerView != null) {
                    binding = FragmentPushmoreDetailListBinding(view as LinearLayout, navBar, textView, recyclerView)
                    return binding.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = this.binding
        StatusBarInsetHelper.applyTopInset(binding.navBar)
        binding.navBar.back.setOnClickListener(ViewClickListener(this, 10))
        // The decoration reads the item count from this recycler's adapter only when offsets are
        // computed at layout, so adding it before the adapter is set works.
        binding.recyclerView.addItemDecoration(BottomSpacingDecoration(binding.recyclerView))
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        binding.recyclerView.setLayoutManager(LinearLayoutManager(getActivity(), 1, false))
        binding.recyclerView.setAdapter(BaseBinderAdapter(R.layout.a91, ContributionItemBinder))
        binding.textView.setOnClickListener(ShowTipClickListener.INSTANCE)
        // Every observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is not registered twice when the view is recreated.
        viewModel.resultState.observe(
            getViewLifecycleOwner(),
            IndexedObserverD(ContributionListObserver(this), 5)
        )
        viewModel.refreshingState.observe(
            getViewLifecycleOwner(),
            FragmentLambdaObserver(LoadErrorVisibilityObserver(this), 4)
        )
        // The bkm view is looked up on every change rather than kept in the binding, then shown or
        // removed from layout by the saving flag.
        viewModel.savingState.observe(
            getViewLifecycleOwner(),
            SwitchObserver(
                { isVisible: Boolean ->
                    this.binding.root.findViewById<View>(R.id.bkm).visibility =
                        if (isVisible) View.VISIBLE else View.GONE
                }, 4
            )
        )
        // The submitting flag toggles the bkk view the same way, through a different observer
        // wrapper.
        viewModel.submittingState.observe(
            getViewLifecycleOwner(),
            IndexedObserverA(
                { isVisible: Boolean ->
                    this.binding.root.findViewById<View>(R.id.bkk).visibility =
                        if (isVisible) View.VISIBLE else View.GONE
                }, 6
            )
        )
    }

    companion object {
        const val STATE_NONE = 0
    }
}
