/*
 * Binds a ConstraintLayout root holding a LinearLayout filter area and two TabLayouts.
 * Implementing ViewBinding lets generic code reach the root through getRoot, while bind resolves
 * the children by id and refuses to build a partial binding.
 */
package mobi.renvitec.home.base.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

/** Views of the layout w4: the list page with two filter tab rows above it. */
public final class FragmentRvWithFiltersBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout filterView;

    @NonNull
    public final TabLayout tabLayoutFirst;

    @NonNull
    public final TabLayout tabLayoutSecond;

    public FragmentRvWithFiltersBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout filterView,
                                        @NonNull TabLayout tabLayoutFirst, @NonNull TabLayout tabLayoutSecond) {
        this.rootView = rootView;
        this.filterView = filterView;
        this.tabLayoutFirst = tabLayoutFirst;
        this.tabLayoutSecond = tabLayoutSecond;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Every view must be present; the first one missing is named in the exception. */
    @NonNull
    public static FragmentRvWithFiltersBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block replaces nested ifs: each failed lookup breaks out with id still
        // holding the id just searched, so a missing tab_layout_first skips tab_layout_second and
        // reaches the throw with id equal to tab_layout_first.
        missingId: {
            id = R.id.filter_view;
            // findChildViewById infers its result type from the variable, so a view of another
            // class under this id fails with ClassCastException here instead of returning null.
            LinearLayout filterView = ViewBindings.findChildViewById(rootView, id);
            if (filterView == null) {
                break missingId;
            }
            id = R.id.tab_layout_first;
            TabLayout tabLayoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutFirst == null) {
                break missingId;
            }
            id = R.id.tab_layout_second;
            TabLayout tabLayoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutSecond == null) {
                break missingId;
            }
            // Reached only when all three lookups succeed; the root cast assumes the layout's root
            // is a ConstraintLayout.
            return new FragmentRvWithFiltersBinding((ConstraintLayout) rootView, filterView, tabLayoutFirst, tabLayoutSecond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
