/*
 * On each emission of the search types list, rebuilds the SearchFragment's ViewPager2 adapter and
 * tab mediator. The previous mediator is kept in a field so that it can be detached before a new
 * adapter and mediator replace it. The fragment is set as the adapter's search listener, and the
 * adapter gets the view model's keyword LiveData.
 */
package app.observer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;
import java.util.Map;

import app.callback.ListenerDispatcher;
import renvitec.function.search.fragment.SearchFragment;
import app.adapters.SearchTypesAdapter;
import app.history2.SearchPageSources;

public final class SearchTabsObserver implements Observer<Object> {
    public final SearchFragment fragment;
    /**
     * Passed to every SearchTypesAdapter this observer creates.
     */
    public final boolean flag;
    /**
     * Null until the first emission that finds an activity.
     */
    private TabLayoutMediator mediator;

    public SearchTabsObserver(SearchFragment searchFragment, boolean z) {
        this.fragment = searchFragment;
        this.flag = z;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchFragment searchFragment = this.fragment;
        boolean z = this.flag;
        // The list is stored even when the activity is null; in that case the pager is left
        // unchanged.
        searchFragment.searchTypes = (List) obj;
        FragmentActivity activity = searchFragment.getActivity();
        if (activity != null) {
            SearchTypesAdapter searchTypesAdapter = new SearchTypesAdapter(activity, searchFragment.pageFrom, searchFragment.searchTypes, z);
            searchFragment.searchRequestParams = searchTypesAdapter;
            searchTypesAdapter.searchListener = searchFragment;
            searchTypesAdapter.keyWordData = searchFragment.searchViewModel.getKeywordLive();
            if (this.mediator != null) {
                // The old mediator is unbound from the tab layout and pager before the pager gets
                // a new adapter.
                this.mediator.detach();
            }
            searchFragment.viewPager.setAdapter(searchTypesAdapter);
            this.mediator = new TabLayoutMediator(searchFragment.tabLayout, searchFragment.viewPager, new ListenerDispatcher(searchFragment, 3));
            // attach fills the tabs from the new adapter's pages and keeps them in step with the
            // pager.
            this.mediator.attach();
            Map<Integer, Integer> map = SearchPageSources.INSTANCE.getPageSourceMap();
        }
    }
}
