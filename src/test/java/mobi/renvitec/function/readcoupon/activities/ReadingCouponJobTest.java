/*
 * Drives two coupon pages through DeepLink.start, with ApiStandIn answering their requests and
 * SignedInReader applied around each test. Each test first checks the request parameters the
 * page's EndlessListAdapter carries, then waits until a row is bound before reading that row's
 * text views.
 */
package mobi.renvitec.function.readcoupon.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.adapter.EndlessListAdapter;
import app.nav.DeepLink;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import coupon.CouponRecordsFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingCouponJobTest {

    /**
     * As a ClassRule, ApiStandIn is set up once and shared by both tests, while the SignedInReader
     * rule runs around each test separately.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /** The record page has a tab per status; the first lists the reader's unused coupons from the stand-in. */
    @Test
    public void recordsShowOneTabPerStatusAndTheFirstListsTheUnusedCoupons() {
        ReadingCouponRecordActivity page = DeepLink.start(ReadingCouponRecordActivity.class,
                new Intent(DeepLink.app(), ReadingCouponRecordActivity.class));
        assertEquals(3, page.tabLayout.getTabCount());
        assertEquals("Unused", page.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Expired", page.tabLayout.getTabAt(2).getText().toString());
        // The cast assumes the first fragment the manager holds is the Unused tab's
        // CouponRecordsFragment, so its adapter is the one listing unused coupons.
        CouponRecordsFragment first = (CouponRecordsFragment) page.getSupportFragmentManager().getFragments().get(0);
        EndlessListAdapter<?, ?> list = first.adapter;
        // Status "1" is the parameter this first tab's adapter sends, which ties the Unused tab to
        // that status value.
        assertEquals("1", list.params.get("status"));
        // Rows are bound only after the response arrives, so the title view is absent until then,
        // and reading it before this wait would give null.
        DeepLink.await(() -> first.getView().findViewById(R.id.couponRecordTitle) != null);
        assertEquals("The Lantern Keeper", ((TextView) first.getView().findViewById(R.id.couponRecordTitle)).getText().toString());
        assertEquals("2", ((TextView) first.getView().findViewById(R.id.couponRecordCount)).getText().toString());
        assertEquals("Daily check-in", ((TextView) first.getView().findViewById(R.id.couponRecordFrom)).getText().toString());
    }

    /** The usage detail of one coupon lists that coupon's history. */
    @Test
    public void usedDetailListsThatCouponsHistory() {
        // The couponId in the link's query is what the page turns into the adapter's coupon_id
        // parameter, checked below as "702".
        Intent intent = new Intent(DeepLink.app(), CouponUsedDetailActivity.class)
                .setData(Uri.parse("novelease://coupon?couponId=702"));
        CouponUsedDetailActivity page = DeepLink.start(CouponUsedDetailActivity.class, intent);
        EndlessListAdapter<?, ?> list = (EndlessListAdapter<?, ?>) page.recyclerView.getAdapter();
        assertEquals("702", list.params.get("coupon_id"));
        // findViewById on the RecyclerView returns the first bound match, so the expected text is
        // that of the first history row.
        DeepLink.await(() -> page.recyclerView.findViewById(R.id.couponRecordFrom) != null);
        assertEquals("Episode 1012", ((TextView) page.recyclerView.findViewById(R.id.couponRecordFrom)).getText().toString());
    }
}
