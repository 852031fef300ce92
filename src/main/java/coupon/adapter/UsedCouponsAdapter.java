/*
 * Used-records page: it supplies only the row count, while loading, layout, binding and click
 * handling come from CouponRecordsAdapter.
 */
package coupon.adapter;

import java.util.Map;

import app.model.coupon.CouponListResponse;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

/**
 * Used coupon records; each row counts the coupon's usedCount.
 */
public class UsedCouponsAdapter extends CouponRecordsAdapter {

    public UsedCouponsAdapter(EndlessRecyclerView recyclerView, String url, Map<String, String> params) {
        super(recyclerView, url, params);
    }

    @Override
    public int countOf(CouponListResponse.Coupon coupon) {
        // This is the only subclass that reads usedCount instead of leftCount.
        return coupon.usedCount;
    }
}
