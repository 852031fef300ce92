package coupon.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.toon.novel.ease.R;

import java.util.Map;

import app.adapter.EndlessListAdapter;
import app.core.ViewUtils;
import app.model.coupon.CouponListResponse;
import app.nav.UrlHandlerRouter;
import app.paging2.BaseViewHolder;
import app.util2.DateUtils2;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

/**
 * One page of the user's coupon records (the status parameter picks unused, used or expired ones):
 * each row shows the work's title, a count, where the coupon came from and its expiry time. A row
 * with a click URL opens it.
 */
public abstract class CouponRecordsAdapter extends EndlessListAdapter<CouponListResponse, CouponListResponse.Coupon> {

    public CouponRecordsAdapter(EndlessRecyclerView recyclerView, String url, Map<String, String> params) {
        super(recyclerView, url, params);
    }

    /**
     * The count the row shows: what is left for unused coupons, what was used otherwise.
     */
    public abstract int countOf(CouponListResponse.Coupon coupon);

    @Override
    public Class<CouponListResponse> getResponseClass() {
        return CouponListResponse.class;
    }

    @Override
    public BaseViewHolder createItem(ViewGroup parent) {
        return new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.coupon_record_item, parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, CouponListResponse.Coupon coupon, int position) {
        holder.findTextView(R.id.couponRecordTitle).setText(coupon.contentTitle);
        holder.findTextView(R.id.couponRecordCount).setText(String.valueOf(countOf(coupon)));
        holder.findTextView(R.id.couponRecordFrom).setText(coupon.getFrom);
        // end_at is in seconds.
        holder.findTextView(R.id.couponRecordTime).setText(coupon.endAt > 0 ? DateUtils2.formatTimestamp(coupon.endAt) : "");
        holder.itemView.setOnClickListener(coupon.clickUrl == null || coupon.clickUrl.isEmpty() ? null
                : (View v) -> UrlHandlerRouter.getInstance().openUrl(v.getContext(), coupon.clickUrl));
    }
}
