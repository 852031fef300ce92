package mobi.renvitec.community.databinding;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;

/**
 * Binding for the my-post screen. Each of the four arguments is stored in the field of the same
 * name.
 */
public final class FragmentMyPostBinding {
  public final LinearLayout rootView;

  public final NavBarWrapper navBar;

  public final ThemeTabLayout tabLayout;

  public final ViewPager2 viewPager;

  public FragmentMyPostBinding(LinearLayout rootView, NavBarWrapper navBar,
      ThemeTabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

}
