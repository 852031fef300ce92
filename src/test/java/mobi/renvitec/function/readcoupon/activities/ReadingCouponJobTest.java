package mobi.renvitec.function.readcoupon.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.adapter.EndlessListAdapter;
import app.nav.DeepLink;
import app.nav.Pages;
import coupon.CouponRecordsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reading-coupon pages; the app reaches them by links the server hands out (the card wallet's). */
@RunWith(RobolectricTestRunner.class)
public class ReadingCouponJobTest {

    /** The record page has a tab per status; the first lists the unused coupons, offline its empty footer. */
    @Test
    public void recordsShowOneTabPerStatusAndTheFirstAsksForUnusedCoupons() {
        ReadingCouponRecordActivity page = DeepLink.start(ReadingCouponRecordActivity.class,
                new Intent(DeepLink.app(), ReadingCouponRecordActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page.tabLayout.getTabCount());
        assertEquals("Unused", page.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Expired", page.tabLayout.getTabAt(2).getText().toString());
        CouponRecordsFragment first = (CouponRecordsFragment) page.getSupportFragmentManager().getFragments().get(0);
        EndlessListAdapter<?, ?> list = first.adapter;
        assertEquals("/api/users/couponsRecords", list.url);
        assertEquals("1", list.params.get("status"));
        assertTrue(Pages.waitFor(() -> list.footerAdapter.visible));
    }

    /** The usage detail of one coupon asks for that coupon's history. */
    @Test
    public void usedDetailAsksForThatCouponsHistory() {
        Intent intent = new Intent(DeepLink.app(), CouponUsedDetailActivity.class)
                .setData(Uri.parse("novelease://coupon?couponId=5"));
        CouponUsedDetailActivity page = DeepLink.start(CouponUsedDetailActivity.class, intent);
        EndlessListAdapter<?, ?> list = (EndlessListAdapter<?, ?>) page.recyclerView.getAdapter();
        assertEquals(5, page.couponId);
        assertEquals("/api/users/couponsUsedHistories", list.url);
        assertEquals("5", list.params.get("coupon_id"));
        assertTrue(Pages.waitFor(() -> list.footerAdapter.visible));
    }
}
