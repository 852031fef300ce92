/*
 * Shows one tab of a user's coupon records as an endless list. newInstance stores the status in
 * the arguments. onCreateView reads it back, picks the adapter for unused, used or expired
 * coupons, and gives each the same records endpoint with the status as its request parameter.
 */
package coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import java.util.HashMap;

import app.adapter.EndlessListAdapter;
import app.comment.BaseFragment;

import coupon.adapter.ExpiredCouponsAdapter;
import coupon.adapter.UnusedCouponsAdapter;
import coupon.adapter.UsedCouponsAdapter;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class CouponRecordsFragment extends BaseFragment {
    /**
     * getArguments() is dereferenced in onCreateView without a null check, so the fragment relies
     * on having arguments, such as those set here.
     */
    public static CouponRecordsFragment newInstance(String str) {
        CouponRecordsFragment couponRecordsFragment = new CouponRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", str);
        couponRecordsFragment.setArguments(bundle);
        return couponRecordsFragment;
    }

    public EndlessListAdapter adapter;
    public EndlessRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.x1, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.bsf);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HashMap hashMap = new HashMap(1);
        // The two reads differ: the adapter choice defaults a missing status to "1", but the
        // request map gets the raw value, which is null in that case.
        String string = getArguments().getString("status", "1");
        hashMap.put("status", getArguments().getString("status"));
        // the status argument picks the adapter; an unknown status shows nothing
        if ("3".equals(string)) {
            // Statuses "3", "2" and "1" map to the expired, used and unused adapters, all on the
            // same endpoint and parameter map.
            adapter = new ExpiredCouponsAdapter(recyclerView, "/api/users/couponsRecords", hashMap);
        } else if ("2".equals(string)) {
            adapter = new UsedCouponsAdapter(recyclerView, "/api/users/couponsRecords", hashMap);
        } else if ("1".equals(string)) {
            adapter = new UnusedCouponsAdapter(recyclerView, "/api/users/couponsRecords", hashMap);
        } else {
            return null;
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.k8));
        return inflate;
    }

}
