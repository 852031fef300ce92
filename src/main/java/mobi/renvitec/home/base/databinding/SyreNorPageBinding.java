/*
 * Binds a ThemeFrameLayout root with an app bar, a theme tab bar, a title view and a ViewPager2.
 * bind resolves the four children by id in a labeled block and throws naming the first missing
 * one; getRoot exposes the root.
 */
package mobi.renvitec.home.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.ThemeFrameLayout;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout syrenor_page: the zone page's title, tab bar and pager. */
public final class SyreNorPageBinding implements ViewBinding {
    /**
     * Every field is non-null after bind, since bind throws before constructing with a missing
     * view.
     */
    @NonNull
    public final ThemeFrameLayout rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ThemeTabLayout tabLayout;
    @NonNull
    public final ThemeTextView titleView;
    @NonNull
    public final ViewPager2 viewPager;

    public SyreNorPageBinding(@NonNull ThemeFrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ThemeTabLayout tabLayout,
                              @NonNull ThemeTextView titleView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ThemeFrameLayout getRoot() {
        return rootView;
    }

    /** Every view must be present; the first one missing is named in the exception. */
    @NonNull
    public static SyreNorPageBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is app_bar_layout, tab_layout, title_view, view_pager; with the tab bar
        // absent, break leaves id at tab_layout, title_view and view_pager are never searched, and
        // the message names tab_layout.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            // The variable's type sets the generic result, so a view under tab_layout that is not
            // a ThemeTabLayout throws ClassCastException instead of reaching the null check.
            ThemeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.title_view;
            ThemeTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The root must be a ThemeFrameLayout; any other root fails this cast after all four
            // children were found.
            return new SyreNorPageBinding((ThemeFrameLayout) rootView, appBarLayout, tabLayout, titleView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
