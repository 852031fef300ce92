/*
 * Gives typed access to a CoordinatorLayout layout with an app bar, a nav bar, a floating image, a
 * themed tab layout, a top bar, a total-story text and a ViewPager2. inflate builds the layout and
 * passes its root to bind. bind looks up seven ids in order and either builds the binding or
 * throws, naming the first one absent. The root is private and reached only through getRoot.
 */
package mobi.renvitec.home.base.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.textview.ThemeTextView;
/**
 * Binding of R.layout.fragment_all_novel_list. Every field is non-null: bind throws when a view is missing.
 */
public final class FragmentAllNovelListBinding implements ViewBinding {
    /**
     * The same view bind received, cast to CoordinatorLayout; bind fails with ClassCastException
     * if the layout's root is another type.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final NavBarWrapper navBar;
    @NonNull
    public final SimpleDraweeView floatImage;
    @NonNull
    public final ThemeTabLayout tabLayout;
    @NonNull
    public final FrameLayout topBar;
    @NonNull
    public final ThemeTextView totalStory;
    @NonNull
    public final ViewPager2 viewPager;

    public FragmentAllNovelListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull NavBarWrapper navBar, @NonNull SimpleDraweeView floatImage, @NonNull ThemeTabLayout tabLayout, @NonNull FrameLayout topBar, @NonNull ThemeTextView totalStory, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.navBar = navBar;
        this.floatImage = floatImage;
        this.tabLayout = tabLayout;
        this.topBar = topBar;
        this.totalStory = totalStory;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAllNovelListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllNovelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so parent only provides layout parameters and
        // addView below does the attaching. A true attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.fragment_all_novel_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllNovelListBinding bind(@NonNull View rootView) {
        // Starts at zero but is set before each lookup, so at any break it holds the id just
        // tried. For example, with every view but total_story present, the break comes with id
        // equal to R.id.total_story.
        int id = 0;
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.nav_bar;
            NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }
            id = R.id.float_image;
            SimpleDraweeView floatImage = ViewBindings.findChildViewById(rootView, id);
            if (floatImage == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            ThemeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.top_bar;
            FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.total_story;
            ThemeTextView totalStory = ViewBindings.findChildViewById(rootView, id);
            if (totalStory == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Reached only after all seven lookups found a view.
            return new FragmentAllNovelListBinding((CoordinatorLayout) rootView, appBarLayout, navBar, floatImage, tabLayout, topBar, totalStory, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name from getResourceName, so a broken layout is
        // reported as a NullPointerException naming its view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
