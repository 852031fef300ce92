/*
 * Bundles the views of a user avatar page: a header view, a themed tab layout over a ViewPager2,
 * and three text views for a box's name, label and expiry. It is built only through its
 * constructor, whose caller supplies every view. getRoot returns the LinearLayout passed first.
 */
package mobi.renvitec.fucntion.userstroke.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.NTUserHeaderView;

/**
 * View binding: the views that its users reach by field.
 */
public final class LayoutUserAvatarActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MTypefaceTextView boxExpire;
  public final MTypefaceTextView boxLabel;
  public final TextView boxName;
  public final ThemeTabLayout tabLayout;
  public final NTUserHeaderView headerView;
  public final ViewPager2 viewPager;

  /**
   * Arguments are stored as given, in the same order as the fields, with no null check.
   */
  public LayoutUserAvatarActivityBinding(LinearLayout rootView, MTypefaceTextView boxExpire, MTypefaceTextView boxLabel, TextView boxName, ThemeTabLayout tabLayout, NTUserHeaderView headerView, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.boxExpire = boxExpire;
    this.boxLabel = boxLabel;
    this.boxName = boxName;
    this.tabLayout = tabLayout;
    this.headerView = headerView;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
