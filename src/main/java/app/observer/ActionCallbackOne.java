/*
 * Adapts a ResultListFragment to the search page's action-listener contract, keeping the fragment
 * it was built with and routing every refresh through that fragment to the view model it exposes.
 */
package app.observer;

import app.splitinstall.SplitUtils;
import app.search.adapters.SearchPageBase;

/**
 * Action listener for a ResultListFragment. onRefresh reloads its search view model; onLoadMore does
 * nothing.
 */
public final class ActionCallbackOne implements SearchPageBase.ActionListener {
    public final ResultListFragment host;

    public ActionCallbackOne(ResultListFragment resultListFragment) {
        this.host = resultListFragment;
    }

    @Override
    public final void onRefresh() {
        // This compiles only because ResultListFragment is assignable to BaseSearchFragment, which
        // is the type through which getSearchViewModel is reached.
        BaseSearchFragment this$0 = this.host;
        int defaultType = ResultListFragment.DEFAULT_TYPE;
        SplitUtils.checkParameterNotNull(this$0, "this$0");
        this$0.getSearchViewModel().reload();
    }

    @Override
    public void onLoadMore() {
    }
}
