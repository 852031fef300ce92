/*
 * Three fixed tabs, built on demand by FragmentPagerAdapter; the fragment and the title for one
 * position both come from that position, so STATUSES and the title switch must keep the same
 * order.
 */
package coupon;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.toon.novel.ease.R;

/**
 * The reading-coupon record pages: one CouponRecordsFragment per status, "1" unused, "2" used and
 * "3" expired, in that order.
 */
public class CouponRecordPagerAdapter extends FragmentPagerAdapter {
    /**
     * The index into this array is the tab position, e.g. position 1 asks for status "2".
     */
    public static final String[] STATUSES = {"1", "2", "3"};
    public final Context context;

    public CouponRecordPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 2 throws, but the pager only asks for positions below
        // getCount().
        return CouponRecordsFragment.newInstance(STATUSES[position]);
    }

    @Override
    public int getCount() {
        return STATUSES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.coupon_tab_unused);
            case 1:
                return context.getString(R.string.coupon_tab_used);
            default:
                // Position 2 and anything above it get the expired title.
                return context.getString(R.string.coupon_tab_expired);
        }
    }
}
