/*
 * Holds the root, the swipe-refresh container, the list and the summary text of one layout. It is
 * built only through its constructor, since there is no bind or inflate method here.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.recylerview.ThemeRecyclerView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class ActivityContentMonthPerformanceBinding {

    public final ConstraintLayout rootView;

    public final SwipeRefreshPlus swipeRefreshLayout;

    public final ThemeRecyclerView recyclerView;

    /**
     * The only text view this binding exposes.
     */
    public final MTypefaceTextView summaryTextView;

    /**
     * navBar is taken as the second argument but not stored, so this binding exposes only its four
     * fields.
     */
    public ActivityContentMonthPerformanceBinding(ConstraintLayout rootView,
                                                  NavBarWrapper navBar,
                                                  SwipeRefreshPlus swipeRefreshLayout,

                                                  ThemeRecyclerView recyclerView,
                                                  MTypefaceTextView summaryTextView) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.summaryTextView = summaryTextView;
    }

}
