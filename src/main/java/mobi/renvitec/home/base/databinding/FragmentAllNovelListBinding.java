package mobi.renvitec.home.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout fragment_all_novel_list.xml. */
public final class FragmentAllNovelListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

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

  public FragmentAllNovelListBinding(@NonNull CoordinatorLayout rootView, @NonNull SimpleDraweeView floatImage, @NonNull ThemeTabLayout tabLayout, @NonNull FrameLayout topBar, @NonNull ThemeTextView totalStory, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.floatImage = floatImage;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.totalStory = totalStory;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllNovelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllNovelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_all_novel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static FragmentAllNovelListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      return new FragmentAllNovelListBinding((CoordinatorLayout) rootView, floatImage, tabLayout, topBar, totalStory, viewPager);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
