/*
 * Unused-records page: it supplies only the row count, while loading, layout, binding and click
 * handling come from CouponRecordsAdapter.
 */
package coupon.adapter;

import java.util.Map;

import app.model.coupon.CouponListResponse;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

/**
 * Unused coupon records; each row counts the coupon's leftCount.
 */
public class UnusedCouponsAdapter extends CouponRecordsAdapter {

    public UnusedCouponsAdapter(EndlessRecyclerView recyclerView, String url, Map<String, String> params) {
        super(recyclerView, url, params);
    }

    @Override
    public int countOf(CouponListResponse.Coupon coupon) {
        // A coupon with nothing left shows 0 here.
        return coupon.leftCount;
    }
}
