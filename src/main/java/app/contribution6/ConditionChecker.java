/*
 * Load-more hook for the contribution home list. It reads two view model flags to decide whether
 * to fetch the next page or mark the list as ended.
 */
package app.contribution6;

import loadmore.LoadingController;

public class ConditionChecker implements LoadingController.LoadMoreListener {
    public final ContributionHomeFragment fragment;

    public ConditionChecker(ContributionHomeFragment contributionHomeFragment) {
        this.fragment = contributionHomeFragment;
    }

    @Override
    public void onLoadMore() {
        Boolean authorInfo = this.fragment.viewModel.getAuthorInfo().getValue();
        Boolean loadingPage = this.fragment.viewModel.isLoadingPage().getValue();
        // A missing value counts as true. A null page flag keeps loading possible, and a null
        // loading flag is treated as a load in progress, so nothing is fetched. For example, flags
        // (true, false) load the next page, and (false, anything) shows the end state.
        boolean z = authorInfo == null || authorInfo.booleanValue();
        boolean z2 = loadingPage == null || loadingPage.booleanValue();
        if (!z) {
            this.fragment.endlessAdapter.setState(102);
        } else if (!z2) {
            this.fragment.viewModel.loadNextPage();
        }
    }
}
