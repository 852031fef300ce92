/*
 * Chains child adapters into one list in a fixed order: an optional quote header, a banner, a
 * divider only when the feed is enabled, an icon row, then the feed list.
 */
package app.feed;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.ArrayList;

import app.content4.QuoteAdapter;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;

public class BannerConcatAdapter extends CompositeAdapter<BaseViewHolder> {

    public FeedAdapter moreAdapter;
    public HomeIconAdapter paddingAdapter;
    public TopBannerAdapter dividerAdapter;
    public QuoteAdapter headerAdapter;
    public BaseBannerAdapter bannerAdapter;

    public BannerConcatAdapter(Fragment parent, boolean isFeedEnabled, boolean showQuote) {
        ArrayList<RecyclerView.Adapter> adapterList = new ArrayList<>(3);
        if (showQuote) {
            headerAdapter = new QuoteAdapter();
            adapterList.add(headerAdapter);
        }
        if (isFeedEnabled) {
            // The feed flag picks the banner variant: the circle one has a row only while
            // suggestions exist, the other always has exactly one row.
            bannerAdapter = new CircleBannerAdapter();
        } else {
            bannerAdapter = new MGBannerAdapter();
        }
        // The divider is created in every case but is added to the chain only when the feed is
        // enabled, so dividerAdapter is never null even when it is not shown.
        dividerAdapter = new TopBannerAdapter(R.layout.hu);
        moreAdapter = new FeedAdapter(parent, isFeedEnabled, false);
        adapterList.add(bannerAdapter);
        if (showQuote) {
            // The icon row gets 2 when a quote header is present and 1 without one.
            paddingAdapter = new HomeIconAdapter(2);
        } else {
            paddingAdapter = new HomeIconAdapter(1);
        }
        if (isFeedEnabled) {
            adapterList.add(dividerAdapter);
        }
        adapterList.add(paddingAdapter);
        adapterList.add(moreAdapter);
        // Inserting at entries.size() appends the children after any entries already present,
        // keeping the list order built above.
        insertAdapters(entries.size(), adapterList);
    }
}
