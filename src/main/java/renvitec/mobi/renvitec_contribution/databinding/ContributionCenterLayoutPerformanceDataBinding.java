package renvitec.mobi.renvitec_contribution.databinding;

import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Exposes only the root and the list of its layout.
 */
public final class ContributionCenterLayoutPerformanceDataBinding {

    public final ThemeConstraintLayout rootView;

    public final RecyclerView recyclerView;

    /**
     * Arguments are positional, and the fields are final.
     */
    public ContributionCenterLayoutPerformanceDataBinding(ThemeConstraintLayout rootView,
                                                          RecyclerView recyclerView,
                                                          ThemeTextView titleTextView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

}
