/*
 * Holds the root, the swipe-refresh container, the list and a nested no-data page binding for one
 * layout. It is built only through its constructor.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.widget.databinding.PageNoDataBinding;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.recylerview.ThemeRecyclerView;

public final class ActivityDraftListBinding {

    public final ConstraintLayout rootView;

    public final SwipeRefreshPlus swipeRefreshLayout;

    public final ThemeRecyclerView recyclerView;

    /**
     * Nested binding of the included no-data page, so that page's views are reached through this
     * object rather than directly.
     */
    public final PageNoDataBinding viewNoData;

    /**
     * navBar is accepted as the second argument but not stored.
     */
    public ActivityDraftListBinding(ConstraintLayout rootView,
                                    NavBarWrapper navBar,
                                    SwipeRefreshPlus swipeRefreshLayout,
                                    ThemeRecyclerView recyclerView,
                                    PageNoDataBinding viewNoData) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.viewNoData = viewNoData;
    }


}
