/*
 * Holds typed references to the views of the fragment_content_list layout so callers skip repeated
 * id lookups. Either inflate overload builds the view tree and hands it to bind. bind resolves the
 * four required children in a fixed order and fails on the first one absent. It leaves the two
 * optional frames null when the layout lacks them. The binding only stores references; the caller
 * owns the views and their lifetime.
 */
package mobi.renvitec.home.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

/**
 * Binding for the content list page: nav bar, tabs and pager, with the no-data and load-error views over them.
 */
public final class FragmentContentListBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; the root must be a FrameLayout or the cast in bind throws
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout pageContent;

    @NonNull
    public final NavBarWrapper navBar;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * May be null: bind looks up R.id.bkm without a null check, so a layout without it still
     * binds.
     */
    @Nullable
    public final FrameLayout noDataView;

    @Nullable
    public final FrameLayout loadErrorView;

    private FragmentContentListBinding(@NonNull FrameLayout rootView, LinearLayout pageContent, NavBarWrapper navBar, TabLayout tabs, ViewPager2 viewPager, FrameLayout noDataView, FrameLayout loadErrorView) {
        this.rootView = rootView;
        this.pageContent = pageContent;
        this.navBar = navBar;
        this.tabs = tabs;
        this.viewPager = viewPager;
        this.noDataView = noDataView;
        this.loadErrorView = loadErrorView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the root gets that parent's layout params, but never attaches here.
        // Attaching is done by addView below, so attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_content_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContentListBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        // Each lookup sets id before searching, so a break leaves id holding the view that was not
        // found. For example, with navBar and tabs both absent the checks stop at navBar and the
        // message names its resource.
        missingId:
        {
            id = R.id.pageContent;
            LinearLayout pageContent = ViewBindings.findChildViewById(rootView, id);
            if (pageContent == null) {
                break missingId;
            }
            id = R.id.navBar;
            NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // No break for these two: a missing optional frame yields a null field rather than an
            // exception.
            id = R.id.bkm;
            FrameLayout noDataView = ViewBindings.findChildViewById(rootView, id);
            id = R.id.bki;
            FrameLayout loadErrorView = ViewBindings.findChildViewById(rootView, id);
            return new FragmentContentListBinding((FrameLayout) rootView, pageContent, navBar, tabs, viewPager, noDataView, loadErrorView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
