/*
 * Binds the unlock-detail layout, holding its LinearLayout root, a toolbar, tab container,
 * TabLayout and ViewPager2, plus a nested binding for the included error view. inflate creates the
 * tree and passes it to bind, which checks five ids in order and wraps the error include in
 * LayoutUnlockErrorBinding before building the object. Pairing the tabs with the pager, and
 * switching between them and the error view, is not done here and is left to the caller.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

/**
 * Binding of R.layout.fragment_unlock_detail; layoutError binds the included error layout. Every
 * field is non-null: bind throws when a view is missing.
 */
public final class FragmentUnlockDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The toolbar is held as plain View, so any widget under R.id.toolbar passes, and callers must
     * cast it themselves to use anything beyond View methods.
     */
    @NonNull
    public final View toolbar;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * No adapter is set on the pager, and the tabs are not linked to it in this class.
     */
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final LayoutUnlockErrorBinding layoutError;

    public FragmentUnlockDetailBinding(@NonNull LinearLayout rootView, @NonNull View toolbar, @NonNull LinearLayout tabContainer,
                                       @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull LayoutUnlockErrorBinding layoutError) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.layoutError = layoutError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentUnlockDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUnlockDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the root itself and a non-null parent only
        // supplies layout params. The addView below attaches it, which needs a non-null parent if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_unlock_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnlockDetailBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so a break leaves it naming the view that was absent. For
        // example, if view_pager is missing, the message names view_pager and layout_error is
        // never checked.
        int id = 0;
        missingId: {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tab_container;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.layout_error;
            // Only the include's root is checked here. Its inner views are resolved by
            // LayoutUnlockErrorBinding.bind in the constructor call below, and any exception from
            // that call is not caught in this block.
            View layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }
            return new FragmentUnlockDetailBinding((LinearLayout) rootView, toolbar, tabContainer, tabLayout, viewPager,
                    LayoutUnlockErrorBinding.bind(layoutError));
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the package:type/entry name of the missing id, raised as NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
