package renvitec.mobi.contribution.income

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.observer.ActivityFlagObserver
import app.observer.ForwardingObserver
import app.observer.ProfileNavObserver
import app.ui3.BillListPage
import com.toon.novel.ease.R
import income.filter.ContentIdsSubmitter
import income.filter.IncomeRecordFilterFragment
import income.filter.IncomeTypesSubmitCallback
import income.filter.IncomeViewModel
import income.filter.YearMonthsSubmitCallback
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus

/**
 * An author's income records: the filter bar (IncomeRecordFilterFragment) above the paged bill list
 * (BillListPage). Confirming a filter puts its values on the list's request and reloads the list.
 */
class IncomeRecordFragment : BaseFragment(), SwipeRefreshPlus.OnRefreshListener {
    companion object {
        // Read, and not otherwise used, by the shared observer and dispatcher classes that serve
        // this page (ForwardingObserver, ProfileNavObserver, ActivityFlagObserver,
        // DispatchCallback).
        @JvmField
        val DEFAULT_VALUE = 0
        @JvmField
        val DEFAULT_TYPE = 0
        @JvmField
        val VALUE = 0
        @JvmField
        val FLAGS = 0
    }

    /** The filter state, shared with the filter bar through the activity. */
    val viewModel: IncomeViewModel by activityViewModels()

    /** The bill list; the confirmed filters are its request parameters. */
    val pageLoader = BillListPage()

    lateinit var layoutRefresh: SwipeRefreshPlus

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_income_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.income_record_filter, IncomeRecordFilterFragment())
                .commit()
        }
        layoutRefresh = view.findViewById(R.id.income_record_refresh)
        layoutRefresh.setOnRefreshListener(this)
        val listView = view.findViewById<RecyclerView>(R.id.income_record_list)
        listView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        listView.adapter = pageLoader

        // Each filter reports true once confirmed; a cancelled filter (false) changes nothing.
        viewModel.contentFilterAppliedLive.observe(viewLifecycleOwner, ForwardingObserver(ContentIdsSubmitter(this), 4))
        viewModel.typeFilterAppliedLive.observe(viewLifecycleOwner, ProfileNavObserver(IncomeTypesSubmitCallback(this), 4))
        viewModel.yearFilterAppliedLive.observe(viewLifecycleOwner, ActivityFlagObserver(YearMonthsSubmitCallback(this), 5))
        reloadData()
    }

    override fun onRefresh() {
        reloadData()
    }

    /**
     * Loads the bills from the first page with the current filters; the refresh indicator stops
     * when the load ends.
     */
    override fun reloadData() {
        pageLoader.refresh()
            .doFinally { layoutRefresh.setRefresh(false) }
            .onErrorComplete()
            .subscribe()
    }

    override fun isAtTop(): Boolean {
        val listView = view?.findViewById<RecyclerView>(R.id.income_record_list) ?: return true
        return !listView.canScrollVertically(-1)
    }
}
