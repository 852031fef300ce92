/*
 * Base for one ranking page. It reads its page index from the KEY_POSITION argument, then on view
 * creation binds views, subscribes to a SearchRankingViewModel and calls the subclass's
 * loadContent, in that order. The loading LiveData toggles a loading overlay. The refresh LiveData
 * shows or hides a no-data view, which is inflated from a ViewStub only the first time it is
 * needed and reused afterwards.
 */
package ranking.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ClickDispatcher
import app.comment.BaseFragment
import app.dialog3.SearchRankingViewModel
import app.dialog3.SearchViewModelFactoryHolder
import app.listeners.LambdaObserver
import app.listeners.TypedLiveDataObserver
import app.util2.AppHelper
import com.toon.novel.ease.R

abstract class RankingBaseFragment : BaseFragment() {

    /**
     * Holds 0 until onAttach reads the argument.
     */
    var position = INITIAL_POSITION
    lateinit var clContainer: View
    lateinit var topView: View
    lateinit var titleView: TextView
    lateinit var arrowView: View
    lateinit var rankRecyclerView: RecyclerView
    lateinit var noDataStub: ViewStub
    var noDataView: View? = null
    lateinit var loadingView: View
    var scrollOffset = 0

    /** The height the ranking card last asked for, header included, in pixels. */
    var containerHeight = 0

    /**
     * The owner is this fragment, so each page instance gets its own view model rather than
     * sharing the parent's.
     */
    val viewModel: SearchRankingViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { SearchViewModelFactoryHolder.factory }
    )



    abstract fun loadContent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing bundle or missing key both give 0, the first page.
        position = arguments?.getInt("KEY_POSITION") ?: 0
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views come first because the observers and loadContent use lateinit views, which throw
        // if read before assignment.
        initViews(view)
        observeViewModel()
        loadContent()
    }

    protected open fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner, LambdaObserver({ isLoading: Boolean ->
            loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }, 8))

        viewModel.refresh.observe(viewLifecycleOwner, TypedLiveDataObserver({ showNoData: Boolean ->
            if (showNoData) {
                if (noDataView != null) {
                    noDataView!!.visibility = View.VISIBLE
                } else {
                    // A ViewStub can be inflated only once, so the inflated view is cached in
                    // noDataView and later shown by visibility alone.
                    noDataView = noDataStub.inflate() as View
                    noDataView?.findViewById<TextView>(R.id.cxo)?.setOnClickListener(ClickDispatcher(this, 20))
                }
            } else {
                // Before the first inflation there is nothing to hide, so a false value is a
                // no-op.
                noDataView?.visibility = View.GONE
            }
        }, 7))
    }

    protected open fun initViews(view: View) {
        clContainer = view.findViewById(R.id.tv)
        topView = view.findViewById(R.id.cee)
        topView.run {
            // The return value is not used; the background is always set.
            AppHelper.isAdEnabled()
            setBackgroundResource(R.drawable.aqb)
        }
        titleView = view.findViewById(R.id.czf)
        arrowView = view.findViewById(R.id.awa)
        bindRecyclerView(view)
        noDataStub = view.findViewById(R.id.d5k)
        loadingView = view.findViewById(R.id.b92)
        // Without a context, for example when detached, the loading background colour is left
        // unchanged.
        context?.let {
            loadingView.setBackgroundColor(ContextCompat.getColor(it, R.color.x6))
        }
    }

    protected open fun bindRecyclerView(view: View) {
        // Subclasses override this to configure the list further; the base only looks it up.
        rankRecyclerView = view.findViewById(R.id.bxk)
    }


    companion object {
        const val INITIAL_POSITION = 0
    }
}
