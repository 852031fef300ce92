package mobi.renvitec.home.base.databinding;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import mobi.renvitec.widget.layout.ThemeFrameLayout;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Can only be built through the constructor. Unlike the bindings that have bind(), nothing here
 * looks views up or checks them for null.
 */
public final class SyreNorPageBinding {
    public final ThemeFrameLayout rootView;
    public final ThemeTabLayout tabLayout;
    public final ThemeTextView titleView;
    public final ViewPager2 viewPager;

    public SyreNorPageBinding(ThemeFrameLayout rootView, AppBarLayout appBarLayout, ThemeTabLayout tabLayout, ThemeTextView titleView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }
}
