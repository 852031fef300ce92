/*
 * Holds the root, the swipe-refresh container and the list view of one layout. There is no inflate
 * or bind method here, so instances come only from the constructor.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.recylerview.ThemeRecyclerView;

public final class ActivityContentFavoriteRecordBinding {

    public final ThemeConstraintLayout rootView;

    public final SwipeRefreshPlus swipeRefreshLayout;

    public final ThemeRecyclerView recyclerView;

    /**
     * Arguments follow this parameter order; navBar is accepted, but only the other three views
     * are kept as fields.
     */
    public ActivityContentFavoriteRecordBinding(ThemeConstraintLayout rootView,
                                                NavBarWrapper navBar,
                                                SwipeRefreshPlus swipeRefreshLayout,
                                                ThemeRecyclerView recyclerView) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }
}
