/*
 * Holds the nav bar, top container, app bar, tab layout, view pager and seven ViewStubs of layout
 * s9, so callers reach them by field instead of by id lookups. inflate turns the layout into a
 * view tree and hands its root to bind. bind finds each view in a fixed order and either builds
 * the binding or throws, naming the first id it could not find. The fields are set once in the
 * constructor and never change.
 */
package mobi.renvitec.contentdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

/**
 * View binding of layout s9: the views that its users reach by field.
 */
public final class FragmentBaseDetailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, cast to
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final NavBarWrapper navBar;

  public final View topContainer;

  public final AppBarLayout appBarLayout;

  /**
   * The stub fields hold the ViewStub objects themselves, not what they inflate. ViewStub.inflate
   * takes the stub out of its parent, so after inflating, a field still refers to the stub even
   * though it is no longer in the tree.
   */
  public final ViewStub headerStub;

  public final ViewStub coverStub;

  public final ViewStub badgeStub;

  public final ViewStub badgesStub;

  public final ViewStub statsStub;

  public final ViewStub talraVioBarStub;

  public final ViewStub audioTalraVioBarStub;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public FragmentBaseDetailBinding(FrameLayout rootView, NavBarWrapper navBar, View topContainer, AppBarLayout appBarLayout, ViewStub headerStub, ViewStub coverStub, ViewStub badgeStub, ViewStub badgesStub, ViewStub statsStub, ViewStub talraVioBarStub, ViewStub audioTalraVioBarStub, TabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.topContainer = topContainer;
    this.appBarLayout = appBarLayout;
    this.headerStub = headerStub;
    this.coverStub = coverStub;
    this.badgeStub = badgeStub;
    this.badgesStub = badgesStub;
    this.statsStub = statsStub;
    this.talraVioBarStub = talraVioBarStub;
    this.audioTalraVioBarStub = audioTalraVioBarStub;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes from the XML are not applied, and
   * the root is attached nowhere.
   */
  public static FragmentBaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBaseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout parameters here
    // and addView below does the attaching. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.s9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static FragmentBaseDetailBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found. For example, if only tabLayout is absent, the ten earlier lookups pass and id
    // is R.id.tabLayout when control leaves the block.
    int id;
    missingId: {
      id = R.id.navBar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.topContainer;
      View topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.headerStub;
      ViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
      if (headerStub == null) {
        break missingId;
      }

      id = R.id.coverStub;
      ViewStub coverStub = ViewBindings.findChildViewById(rootView, id);
      if (coverStub == null) {
        break missingId;
      }

      id = R.id.badgeStub;
      ViewStub badgeStub = ViewBindings.findChildViewById(rootView, id);
      if (badgeStub == null) {
        break missingId;
      }

      id = R.id.badgesStub;
      ViewStub badgesStub = ViewBindings.findChildViewById(rootView, id);
      if (badgesStub == null) {
        break missingId;
      }

      id = R.id.statsStub;
      ViewStub statsStub = ViewBindings.findChildViewById(rootView, id);
      if (statsStub == null) {
        break missingId;
      }

      id = R.id.talraVioBarStub;
      ViewStub talraVioBarStub = ViewBindings.findChildViewById(rootView, id);
      if (talraVioBarStub == null) {
        break missingId;
      }

      id = R.id.audioTalraVioBarStub;
      ViewStub audioTalraVioBarStub = ViewBindings.findChildViewById(rootView, id);
      if (audioTalraVioBarStub == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a FrameLayout.
      return new FragmentBaseDetailBinding((FrameLayout) rootView, navBar, topContainer, appBarLayout, headerStub, coverStub, badgeStub, badgesStub, statsStub, talraVioBarStub, audioTalraVioBarStub, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a resource error, reports the broken layout; the message ends
    // with the full resource name returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
