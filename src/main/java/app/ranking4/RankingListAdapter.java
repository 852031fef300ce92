/*
 * Binds a paged, endlessly loading list of coin records parsed as CoinRecordResponse. Each row
 * shows the user's avatar and nickname, the coin amount and a formatted time, and a divider is
 * hidden under the last row. EndlessListAdapter drives loading and calls createItem to build each
 * row and bindItem to fill it. createItem wires the avatar and the name to onClick, which opens
 * the profile for the user id stored in the clicked view's tag.
 */
package app.ranking4;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.adapter.EndlessListAdapter;
import app.core.ViewUtils;
import app.nav.Router;
import app.paging2.BaseViewHolder;
import app.tips.CoinRecordResponse;
import app.util2.DateUtils2;

import java.util.Map;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class RankingListAdapter extends EndlessListAdapter {
    /**
     * The string and map go unchanged to EndlessListAdapter, which decides how they are used.
     */
    public RankingListAdapter(EndlessRecyclerView endlessRecyclerView, String str, Map map) {
        super(endlessRecyclerView, str, map);
    }

    @Override // app.adapter.EndlessListAdapter
    public Class<CoinRecordResponse> getResponseClass() {
        return CoinRecordResponse.class;
    }

    public void onClick(View view) {
        // Rows without a user leave a null tag, so a tap there does nothing.
        if (view.getTag() != null) {
            // the tag holds the user id as a Long
            Router.openUserProfile(view.getContext(), ((Number) view.getTag()).intValue());
        }
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int i2) {
        CoinRecordResponse.CoinRecord coinRecord = (CoinRecordResponse.CoinRecord) obj;
        if (coinRecord.user != null) {
            baseViewHolder.findDraweeView((int) R.id.bu3).setImageURI(coinRecord.user.imageUrl);
            baseViewHolder.findTextView((int) R.id.bu2).setText(coinRecord.user.nickname);
            // Both clickable views get the same id, so either one opens the same profile.
            baseViewHolder.findCachedView(R.id.bu3).setTag(Long.valueOf(coinRecord.user.id));
            baseViewHolder.findCachedView(R.id.bu2).setTag(Long.valueOf(coinRecord.user.id));
        } else {
            baseViewHolder.findDraweeView((int) R.id.bu3).setImageURI(Uri.EMPTY);
            baseViewHolder.findTextView((int) R.id.bu2).setText("");
            // Clearing the tags keeps a recycled row from opening the previous user's profile.
            baseViewHolder.findCachedView(R.id.bu3).setTag(null);
            baseViewHolder.findCachedView(R.id.bu2).setTag(null);
        }
        baseViewHolder.findTextView((int) R.id.btz).setText(String.valueOf(coinRecord.coins));
        baseViewHolder.findTextView((int) R.id.bu1).setText(DateUtils2.formatTimestamp(coinRecord.createdAt));
        // Example: with 10 items only position 9 hides bu0 (8 is GONE); every other row shows it
        // (0 is VISIBLE), which undoes a hide left on a recycled holder.
        if (i2 == this.itemAdapter.getItemCount() - 1) {
            baseViewHolder.findCachedView(R.id.bu0).setVisibility(8);
        } else {
            baseViewHolder.findCachedView(R.id.bu0).setVisibility(0);
        }
    }

    @Override
    public BaseViewHolder createItem(ViewGroup viewGroup) {
        BaseViewHolder baseViewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.ajn, viewGroup, false));
        // Listeners are set once per holder, not on each bind; the tag written in bindItem decides
        // which user opens.
        baseViewHolder.findCachedView(R.id.bu3).setOnClickListener(this::onClick);
        baseViewHolder.findCachedView(R.id.bu2).setOnClickListener(this::onClick);
        return baseViewHolder;
    }
}
