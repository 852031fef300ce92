package mobi.renvitec.home.base.databinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Exposes only the two tab layouts. There is no bind method, so the caller supplies every view.
 */
public final class FragmentRvWithFiltersBinding {
    public final TabLayout firstTabLayout;
    public final TabLayout secondTabLayout;

    public FragmentRvWithFiltersBinding(ConstraintLayout rootView, LinearLayout filterView, TabLayout firstTabLayout, TabLayout secondTabLayout) {
        this.firstTabLayout = firstTabLayout;
        this.secondTabLayout = secondTabLayout;
    }
}
