/*
 * Listener that the contribution home fragment registers on its app bar; each change in the bar's
 * offset switches that fragment's refresh layout on or off.
 */
package app.contribution6;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ContributionHomeFragment fragment;

    public AppBarOffsetListener(ContributionHomeFragment contributionHomeFragment) {
        this.fragment = contributionHomeFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        ContributionHomeFragment contributionHomeFragment = this.fragment;
        // Pull-to-refresh only while the app bar is fully expanded
        contributionHomeFragment.refreshLayout.setEnabled(offset >= 0);
    }
}
