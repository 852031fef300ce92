package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.LinearLayout;

import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Exposes only the root and the content layout of its layout.
 */
public final class ContributionCenterLayoutGrowBinding {

    public final ThemeLinearLayout rootView;

    public final LinearLayout contentLayout;

    /**
     * Arguments are positional, and the fields are final.
     */
    public ContributionCenterLayoutGrowBinding(ThemeLinearLayout rootView,
                                               LinearLayout contentLayout,
                                               ThemeTextView titleTextView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

}
