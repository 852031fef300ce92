/*
 * Runs the shared lifecycle of a search-result page. Arguments are read in onAttach and the layout
 * is inflated in onCreateView. onViewCreated then has the subclass build the list and adapter
 * before it registers the LiveData observers. Each keyword from the activity-scoped view model
 * calls loadInitialData. Observers on the fragment-scoped view model show or hide the adapter's
 * header, add one placeholder adapter while loading, and refresh the button and show a toast when
 * the end flag turns true.
 */
package app.observer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.comment.BaseFragment
import app.search.adapters.PlaceholderAdapter
import app.search.adapters.SearchPageBase
import app.ui.popup.ToastCompat
import callback2.SearchListViewModel
import com.toon.novel.ease.R
import mobi.renvitec.widget.recylerview.EndlessRecyclerView
import search.SearchResultViewModel

abstract class BaseSearchFragment<T : SearchPageBase> : BaseFragment() {
    companion object {
        const val DEFAULT_ADAPTER_FLAG = 0
    }


    lateinit var rvSearch: EndlessRecyclerView
    /**
     * Activity-scoped, so sibling fragments in the same activity share this instance and its
     * keyword.
     */
    val commonViewModel: SearchListViewModel by activityViewModels()
    /**
     * Fragment-scoped, so each search page keeps its own mode, paging and results.
     */
    val searchViewModel: SearchResultViewModel by viewModels()
    /**
     * Subclasses assign this in setupRecyclerView and may replace it in loadInitialData. The
     * observers below always read whichever instance is current.
     */
    lateinit var adapter: T

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before the view exists, so fields set by initArguments are ready when
        // setupRecyclerView runs.
        initArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return LayoutInflater.from(context).inflate(R.layout.w5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before observeViewModel: observers touch the lateinit rvSearch and adapter,
        // and LiveData can deliver a stored value as soon as an observer registers.
        setupRecyclerView(view)
        observeViewModel()
    }

    abstract fun initArguments()
    abstract fun setupRecyclerView(view: View)
    abstract fun loadInitialData()

    open fun observeViewModel() {

        // If a keyword is already set, LiveData delivers it on registration, so loadInitialData
        // runs right away.
        commonViewModel.keywordLive.observe(viewLifecycleOwner, {
            loadInitialData()
        })

        searchViewModel.loadingStateLive.observe(viewLifecycleOwner) { isLoading: Boolean ->
            if (isLoading) {
                adapter.showHeader()
            } else {
                adapter.hideHeader()
            }
        }

        searchViewModel.results.observe(viewLifecycleOwner) { result ->
            if (result.second == null) {
                // A failed or empty search (no response for the keyword) hides the header even if
                // loadingLive never reports false for that request.
                adapter.hideHeader()
            }
        }

        // search() sets loading to true as each request starts.
        searchViewModel.loading.observe(viewLifecycleOwner) { isLocked: Boolean ->
            if (isLocked) {
                // The null check keeps repeated true values from stacking extra placeholder
                // adapters. The placeholder stays until something clears header.
                if (adapter.header == null) {
                    val loadingAdapter = PlaceholderAdapter()
                    adapter.header = loadingAdapter
                    adapter.addAdapter(loadingAdapter)
                }
            }
        }

        // Set to true once the server has answered reportTitle (EventRouter kind 0).
        searchViewModel.endReachedLive.observe(viewLifecycleOwner) { isLocked: Boolean ->
            if (isLocked) {
                adapter.updateButton()
                ToastCompat.showShortRes(R.string.b3k)
            }
        }
    }
}
