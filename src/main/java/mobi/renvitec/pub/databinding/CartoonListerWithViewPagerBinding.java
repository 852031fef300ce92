/*
 * Holds a tab strip and a ViewPager2 that a screen can link together. The constructor receives the
 * root layout as well, but only the tab layout and the pager are stored.
 */
package mobi.renvitec.pub.databinding;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import mobi.renvitec.widget.tablayout.ThemeTabLayout;

public final class CartoonListerWithViewPagerBinding {
    public final ThemeTabLayout tabLayout;
    public final ViewPager2 viewPager;

    public CartoonListerWithViewPagerBinding(LinearLayout linearLayout,
                                             ThemeTabLayout themeTabLayout,
                                             ViewPager2 viewPager2) {
        this.tabLayout = themeTabLayout;
        this.viewPager = viewPager2;
    }
}
