/*
 * Holds the root, a frame container and a nested overview binding for one layout. It is created
 * only through the constructor.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.widget.nav.NavBarWrapper;

public final class ActivityIncomeRecordV2Binding {

    public final ConstraintLayout rootView;

    public final FrameLayout container;

    /**
     * Views of the included overview section are reached through this nested binding.
     */
    public final LayoutIncomeOverviewBinding overviewBinding;

    /**
     * Six arguments are taken, but only rootView, container and overviewBinding become fields.
     */
    public ActivityIncomeRecordV2Binding(ConstraintLayout rootView,
                                         NavBarWrapper navBar,
                                         FrameLayout container,
                                         ImageView backImageView,
                                         LayoutIncomeOverviewBinding overviewBinding,
                                         LinearLayout headerLayout) {
        this.rootView = rootView;
        this.container = container;
        this.overviewBinding = overviewBinding;
    }

}
