/*
 * Forwards each page selection of the MG banner to its adapter, so the newly shown suggestion's
 * exposure is reported; scroll progress and scroll-state changes are ignored.
 */
package app.feed;

import com.youth.banner.listener.OnPageChangeListener;

public class BannerPageListener implements OnPageChangeListener {
    public final MGBannerAdapter adapter;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        this.adapter.reportExposure(i);
    }

    public BannerPageListener(MGBannerAdapter mGBannerAdapter) {
        this.adapter = mGBannerAdapter;
    }
}
