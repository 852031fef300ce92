/*
 * Holds a linear root view, a tab layout and a ViewPager2 exactly as passed to the constructor, so
 * callers can reach them without view lookups.
 */
package mobi.renvitec.fucntion.userstroke.databinding;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FragmentAllAvatarBinding {
  public final LinearLayout rootView;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public FragmentAllAvatarBinding(LinearLayout rootView, TabLayout tabLayout,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

}
