/*
 * Holds typed references to the views of R.layout.activity_fans_rank, rooted at a
 * CoordinatorLayout. Both inflate overloads end in bind, so a binding exists only when all seven
 * child views were found. bind looks the views up in a fixed order inside a labeled block and
 * records in id which lookup it is on. The first null lookup leaves the block, and the code after
 * it turns that id into a resource name for the exception.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import mobi.renvitec.widget.nav.NavBarWrapper;

/**
 * Binding of R.layout.activity_fans_rank. Every field is non-null: bind throws when a view is missing.
 */
public final class ActivityFansRankBinding implements ViewBinding {
    /**
     * Private here, unlike the public view fields; callers reach the root through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout header;
    /** The fans' name of the content. */
    @NonNull
    public final TextView textView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final LinearLayout myRank;
    @NonNull
    public final NavBarWrapper navBar;

    public ActivityFansRankBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout header, @NonNull TextView textView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull LinearLayout myRank, @NonNull NavBarWrapper navBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.header = header;
        this.textView = textView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.myRank = myRank;
        this.navBar = navBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityFansRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFansRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView has the same end result as
        // attaching directly, while the parent still supplies layout params. It also makes the
        // inflater return the new root rather than the parent, which bind needs. When
        // attachToParent is true the parent must be non-null.
        View root = inflater.inflate(R.layout.activity_fans_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFansRankBinding bind(@NonNull View rootView) {
        // The starting value is never reported, because every break happens after id has been set
        // to the lookup that failed.
        int id = 0;
        missingId: {
            id = R.id.fansRankAppBar;
            // findChildViewById searches through the root's children, so these views must sit
            // below rootView rather than be rootView itself.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.fansRankHeader;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.fansNameText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.fansRankTabs;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.d4w;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.fansMyRank;
            LinearLayout myRank = ViewBindings.findChildViewById(rootView, id);
            if (myRank == null) {
                break missingId;
            }
            id = R.id.ld;
            NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }
            // Reached only when every lookup returned a view; the cast requires the layout root to
            // be a CoordinatorLayout.
            return new ActivityFansRankBinding((CoordinatorLayout) rootView, appBar, header, textView, tabLayout, viewPager, myRank, navBar);
        }
        // Example: if the app bar and header are found but fansNameText is not, id still holds
        // R.id.fansNameText. getResourceName turns it into a full name of the form
        // package:id/fansNameText for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
