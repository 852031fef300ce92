/*
 * Shows the used-history list for one reading coupon. The coupon id comes from the couponId query
 * of the launching URI and is sent as coupon_id. An endless recycler view then pages through the
 * used-coupons endpoint with that parameter.
 */
package mobi.renvitec.function.readcoupon.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import coupon.adapter.UsedCouponsAdapter;

import java.util.HashMap;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

import belnotra.BasePageActivity;

public class CouponUsedDetailActivity extends BasePageActivity {
    public EndlessRecyclerView recyclerView;
    public int couponId;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "阅读券使用详情页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf);

        recyclerView = findViewById(R.id.bsf);

        Uri data = getIntent().getData();
        // The launching intent must carry a data URI with a numeric couponId; a null URI or a
        // missing or non-numeric value throws here, before the list is set up.
        this.couponId = Integer.valueOf(data.getQueryParameter("couponId"));
        HashMap<String, String> params = new HashMap<>();
        params.put("coupon_id", String.valueOf(couponId));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        UsedCouponsAdapter adapter = new UsedCouponsAdapter(recyclerView, "/api/users/couponsUsedHistories", params);
        recyclerView.setAdapter(adapter);

        recyclerView.setBackgroundColor(getResources().getColor(R.color.k8));
    }
}
