/*
 * Binds a layout holding a tab layout, a ViewPager2, an error ViewStub and a loading view that is
 * itself bound as an ItemLoadingBinding. inflate creates the tree and passes its root to bind.
 * bind looks up four ids in order and throws, naming the first one it cannot find.
 */
package mobi.renvitec.function.rank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import mobi.renvitec.widget.databinding.ItemLoadingBinding;

/** Views of the layout activity_ranking.xml. */
public final class ActivityRankingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A nested binding rather than a plain view, so callers reach the loading layout's views through
   * its fields; its root is the view with id loading_view.
   */
  @NonNull
  public final ItemLoadingBinding loadingView;

  public ActivityRankingBinding(@NonNull FrameLayout rootView, @NonNull ViewStub errorLayout, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout, @NonNull ItemLoadingBinding loadingView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ranking, parent, false);
    // attachToRoot stays false, so parent only supplies layout parameters and addView is the
    // single attach step. A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityRankingBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, with the error stub and pager present but
    // tab_layout absent, control breaks with id equal to R.id.tab_layout.
    int id;
    missingId: {
      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.loading_view;
      View loadingViewView = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewView == null) {
        break missingId;
      }
      // This is the only lookup whose result is wrapped in another binding before it reaches the
      // constructor.
      ItemLoadingBinding loadingView = ItemLoadingBinding.bind(loadingViewView);
      return new ActivityRankingBinding((FrameLayout) rootView, errorLayout, viewPager, tabLayout, loadingView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
