/*
 * Tracks whether a ViewPager is at rest by listening to its scroll callbacks; the selection and
 * scroll-state callbacks do nothing.
 */
package gallery;

import androidx.viewpager.widget.ViewPager;

import pager.PageStateSource;

public class PageStateTracker implements PageStateSource {

    public boolean pageSettled; //页面标准状态: 未滚动
    public ViewPager viewPager;

    public PageStateTracker(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // True only at a zero pixel offset, so a swipe at 120 px reads false. The value
                // stays false until the first scroll callback arrives.
                pageSettled = positionOffsetPixels == 0;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
