/*
 * Inflates or binds a post-list screen made of a nav bar, a tab layout and a pager. inflate
 * creates the view tree and then hands it to bind, which does the lookups.
 */
package mobi.renvitec.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;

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

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMyPostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects; attaching
    // is done by hand only when asked.
    View root = inflater.inflate(R.layout.fragment_my_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses plain findViewById without null checks, so an absent id leaves that field null instead of
   * throwing.
   */
  public static FragmentMyPostBinding bind(View rootView) {
    return new FragmentMyPostBinding((LinearLayout) rootView,
        (NavBarWrapper) rootView.findViewById(R.id.navBar),
        (ThemeTabLayout) rootView.findViewById(R.id.tabLayout),
        (ViewPager2) rootView.findViewById(R.id.viewPager));
  }
}
