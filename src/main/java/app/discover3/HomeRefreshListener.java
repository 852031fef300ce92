/*
 * Connects the refresh layout to the fragment: each refresh reloads every home section through
 * loadHomeData, and a cancelled refresh does nothing.
 */
package app.discover3;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;

public class HomeRefreshListener implements SwipeRefreshPlus.OnRefreshListener {
    public final DiscoverPageFragment fragment;

    public HomeRefreshListener(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadHomeData();
    }

    public void onRefreshCanceled() {
    }
}
