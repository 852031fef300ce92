/*
 * Holds the nav bar, a frame container, a list and a stub for an empty view. It is created only
 * through its constructor, which keeps four of its seven arguments.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.renvitec.widget.databinding.DialogLoadingDefaultBinding;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.recylerview.ThemeRecyclerView;

public final class ContributionTabFragmentBinding {

    public final NavBarWrapper navBar;

    public final FrameLayout container;

    public final ThemeRecyclerView recyclerView;

    /**
     * A ViewStub can be inflated only once; after inflate() it is replaced in the hierarchy, so
     * this field then no longer points at a view on screen.
     */
    public final ViewStub emptyViewStub;

    public ContributionTabFragmentBinding(ThemeConstraintLayout rootView,
                                          NavBarWrapper navBar,
                                          SimpleDraweeView backgroundView,
                                          FrameLayout container,
                                          DialogLoadingDefaultBinding loadingView,
                                          ThemeRecyclerView recyclerView,
                                          ViewStub emptyViewStub) {
        this.navBar = navBar;
        this.container = container;
        this.recyclerView = recyclerView;
        this.emptyViewStub = emptyViewStub;
    }

}
