/*
 * Shows reading coupon records as swipeable pages with tabs. A CouponRecordPagerAdapter built on
 * the support fragment manager supplies the pages, and the tab layout is tied to the pager.
 */
package mobi.renvitec.function.readcoupon.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import coupon.CouponRecordPagerAdapter;

import mobi.renvitec.widget.tablayout.ThemeTabLayout;

import belnotra.BasePageActivity;

public class ReadingCouponRecordActivity extends BasePageActivity {
    public ThemeTabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "阅读券页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ec);

        tabLayout = findViewById(R.id.cah);
        viewPager = findViewById(R.id.d3r);

        CouponRecordPagerAdapter pagerAdapter = new CouponRecordPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        // Called only after the pager already holds its adapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
