/*
 * Builds one inflated tab view per page of the attached ViewPager and keeps the highlighted tab in
 * step with the pager's current page. populateTabs rebuilds the tabs from the adapter, and each
 * tab's click moves the pager to that tab's page. onPageSelected and populateTabs both move the
 * highlight and record it in selectedIndex. tabLayoutRes and viewPager must be set before
 * populateTabs runs.
 */
package mobi.renvitec.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;


public class MGTTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    /**
     * Layout resource inflated once per tab; it must be set before populateTabs runs.
     */
    public int tabLayoutRes;
    public ViewPager viewPager;
    /**
     * Index of the highlighted tab, or -1 before any tab is highlighted; it is kept across
     * rebuilds so the old highlight can be cleared.
     */
    public int selectedIndex = -1;

    public MGTTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // Stores the pager first because populateTabs and the tab click listeners read this field.
        this.viewPager = viewPager;
        populateTabs();
    }

    // Marks the tab and its direct children as selected or not.
    public final void setTabSelected(int index, boolean isSelected) {
        View selectedView = getChildAt(index);
        if (selectedView == null) {
            return;
        }
        selectedView.setSelected(isSelected);
        if (selectedView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) selectedView).getChildCount(); i++) {
                View child = ((ViewGroup) selectedView).getChildAt(i);
                child.setSelected(isSelected);
            }
        }
    }

    public final void populateTabs() {
        // Clears the old tabs so the tab count always matches the adapter's page count.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(tabLayoutRes, this, false);
                addView(view);
                // The tag holds the page index, which the click listener reads back to choose the
                // page.
                view.setTag(i);
                view.setOnClickListener(v -> viewPager.setCurrentItem((Integer) v.getTag()));
            }
        }
        final int index = viewPager.getCurrentItem();
        // With a null adapter there are no tabs, so the current item is out of range and nothing
        // is highlighted.
        if (index > -1 && index < getChildCount()) {
            if (selectedIndex > -1) {
                setTabSelected(selectedIndex, false);
            }
            setTabSelected(index, true);
            selectedIndex = index;
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(final int position) {
        // Clears the previous highlight before setting the new one, so at most one tab is marked
        // through these calls.
        if (selectedIndex > -1) {
            setTabSelected(selectedIndex, false);
        }
        setTabSelected(position, true);
        selectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
